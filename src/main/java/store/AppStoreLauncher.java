/*
 * Sends the user to an app's page, either on the store or in system settings. Every public method
 * names a package and hands it to one of two private methods that build the view intent. Store
 * pages try the store app's market scheme first and fall back to the web address. No new-task flag
 * is added, so callers need to pass an activity context.
 */
package store;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import appcheck.GoogleAppChecker;

/**
 * Opens an app's page in the store (the store's web page when no store app is there) or an app's
 * page in the system settings.
 */
public class AppStoreLauncher {
    private static final String GOOGLE_TTS_PACKAGE = "com.google.android.tts";
    /**
     * Appended to this app's package name: a package of a.b becomes a.b.pro.
     */
    private static final String PRO_VERSION_SUFFIX = ".pro";

    /**
     * This app's store page, where it is rated.
     */
    public static void toThisApp(Context context) {
        toStorePage(context, context.getPackageName());
    }

    /**
     * This app's settings page, where its permissions are granted.
     */
    public static void toThisAppSettings(Context context) {
        toSettingsPage(context, context.getPackageName());
    }

    public static void toThisProVersion(Context context) {
        toStorePage(context, context.getPackageName() + PRO_VERSION_SUFFIX);
    }

    /**
     * The Google app's settings page, where a disabled Google app is enabled again.
     */
    public static void toGoogleApp(Context context) {
        // Opens settings rather than the store, since a disabled app is turned on again from its
        // details page.
        toSettingsPage(context, GoogleAppChecker.GOOGLE_APP_PACKAGE);
    }

    /**
     * The Google app brings speech recognition, so its store page is opened.
     */
    public static void toGoogleASR(Context context) {
        toStorePage(context, GoogleAppChecker.GOOGLE_APP_PACKAGE);
    }

    public static void toGoogleTTS(Context context) {
        toStorePage(context, GOOGLE_TTS_PACKAGE);
    }

    private static void toStorePage(Context context, String packageName) {
        try {
            // The market scheme needs a store app; without one ActivityNotFoundException leads to
            // the web page.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // If nothing handles the web link either, this second start throws to the caller.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    private static void toSettingsPage(Context context, String packageName) {
        // The package URI with the name as its scheme-specific part selects that app's details
        // screen.
        context.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", packageName, null)));
    }
}
