/*
 * Starts the Google Play services invitation screen with the given title, message and deep link.
 */
package invite;

import android.app.Activity;
import android.net.Uri;

import app.util2.Logger;

import com.google.android.gms.appinvite.AppInviteInvitation;

/**
 * Opens the app invitation screen; its result comes back to the activity with REQUEST_CODE_INVITE.
 */
public class InviteSender {
    /**
     * The calling activity must compare this code in onActivityResult to pick out the invitation's
     * result.
     */
    public static final int REQUEST_CODE_INVITE = 1;

    public static void sendInviteMessage(Activity activity, String title, String message, Uri deepLink) {
        try {
            activity.startActivityForResult(new AppInviteInvitation.IntentBuilder(title)
                    .setMessage(message)
                    .setDeepLink(deepLink)
                    .build(), REQUEST_CODE_INVITE);
        } catch (Exception e) {
            // Any failure to build or start the screen is logged and swallowed, so the caller gets
            // neither a result nor an error.
            Logger.e("InviteSender", "can't start the invitation screen");
        }
    }
}
