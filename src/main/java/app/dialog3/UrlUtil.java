/*
 * Opens a url with an ACTION_VIEW intent. If no installed app handles it, the failure is logged
 * instead of thrown.
 */
package app.dialog3;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import app.util2.Logger;

public class UrlUtil {
    /** Opens the url (web page, tel: ...) in the app that handles it; callers may pass the application context. */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A context that is not an activity can only start an activity in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // The caller is not told of the failure; it shows up only in the log.
            Logger.e("UrlUtil", "openUrl, no app for " + url);
        }
    }
}
