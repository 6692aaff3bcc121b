/*
 * Puts a confirmation step between the reset item of a settings screen and the app reset. init
 * registers this object as the item's click handler and calls both extra-button setters with null
 * arguments. onClick builds a confirmation dialog. Its OK button asks the hosting SettingsActivity
 * to send the reset message and then dismisses the dialog, while its cancel button only cancels.
 * Nothing is reset unless OK is pressed.
 */
package app.settings;

import android.app.Activity;
import android.preference.PreferenceFragment;

import app.dialog.InAppAlertDialog;
import app.resource.StringRes;
import app.settings2.AppPreferences;
import com.brasatec.eng.libsw.settings.SettingsActivity;
import com.brasatec.eng.libsw.settings.preference.CsPreference;

/**
 *
 * Reset App to default
 */

public class ResetAppPreference implements CsPreference.PrefClickListener {

    private PreferenceFragment fragment;

    private AppPreferences settings;

    public ResetAppPreference(PreferenceFragment caller) {

        this.fragment = caller;
        this.settings = new AppPreferences(caller.getActivity());
    }

    public void init() {

        final String keyReset = settings.getAppKeyReset();
        CsPreference prefReset = (CsPreference)fragment.findPreference(keyReset);
        if(prefReset == null) return;

        prefReset.setOnPrefClickListener(this);
        prefReset.useExtraButton1(null, null);
        prefReset.useExtraButton2(null, null);
    }

    @Override
    public void onClick() {

        // The activity is fetched when OK is pressed, not when the dialog is built, so the message
        // goes to the fragment's host at that moment.
        InAppAlertDialog.ButtonListener listenerOK = new InAppAlertDialog.ButtonListener() {
            @Override
            public void onClick(InAppAlertDialog dialog) {

                SettingsActivity activity = (SettingsActivity)(fragment.getActivity());
                activity.sendResetAppMessage();

                dialog.dismiss();
            }
        };

        InAppAlertDialog.ButtonListener listenerCancel = new InAppAlertDialog.ButtonListener() {
            @Override
            public void onClick(InAppAlertDialog dialog) {
                dialog.cancel();
            }
        };

        // The dialog text comes from the fragment's strings and the dialog attaches to its
        // activity, so onClick needs the fragment to be attached.
        Activity activity = fragment.getActivity();
        String title = fragment.getString(StringRes.in_app_message_settings_ask_reset_app_data_title);
        String message = fragment.getString(StringRes.in_app_message_settings_ask_reset_app_data);

        InAppAlertDialog dialog = InAppAlertDialog.create(
                activity,
                InAppAlertDialog.DialogType.Confirmation,
                title,
                message,
                listenerOK,
                listenerCancel,
                true,
                null
        );

        dialog.show();
    }
}
