/*
 * Answers whether one package is installed by asking the PackageManager for its application info.
 */
package appcheck;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Tells whether the Google app, which provides speech recognition, is on the device.
 */
public class GoogleAppChecker {
    public static final String GOOGLE_APP_PACKAGE = "com.google.android.googlequicksearchbox";

    /**
     * True when installed, even if disabled.
     */
    public static boolean isGoogleAppInstalled(Context context) {
        try {
            // Flags 0 request no extra data; the call serves only to throw NameNotFoundException
            // when the package is absent.
            context.getPackageManager().getApplicationInfo(GOOGLE_APP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
