/*
 * Builds a SENDTO intent with a bare mailto: URI, which only mail apps handle, puts the app's
 * label in as the subject, and reports whether an activity took it.
 */
package feedback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the user's mail app on a new feedback mail about this app.
 */
public class FeedbackLauncher {
    /**
     * @return false when no mail app can take the mail
     */
    public static boolean request(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        // The label comes from the package manager, so the subject follows the app's localized
        // name.
        intent.putExtra(Intent.EXTRA_SUBJECT, activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
