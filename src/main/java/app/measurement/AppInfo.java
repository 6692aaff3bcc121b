/*
 * Both values are fixed at construction. packageName is read as a field, and appId only through
 * getAppId.
 */
package app.measurement;

/**
 * Identifies the measured app: its package name and app id.
 */
final class AppInfo {
    final String packageName;
    private final String appId;

    AppInfo(String packageName, String appId) {
        this.packageName = packageName;
        this.appId = appId;
    }

    String getAppId() {
        return appId;
    }
}
