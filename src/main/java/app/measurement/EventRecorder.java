/*
 * Records events and user property values against the config and app info it exposes.
 */
package app.measurement;

import android.os.Bundle;

/**
 * Records events and user property values for the app it serves.
 */
interface EventRecorder {
    AppConfig getConfig();
    AppInfo getAppInfo();
    void recordEvent(String origin, String name, long timestampMillis, Bundle params, boolean flagOne, boolean flagTwo, boolean flagThree, String extra);
    void recordValue(String origin, String name, Object value, long timestamp);
}
