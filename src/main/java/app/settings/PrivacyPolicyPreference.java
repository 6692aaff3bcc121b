/*
 * Wires the privacy policy item of a settings screen to the hosting activity. init finds the item
 * by the key from AppPreferences, registers this object as its click handler and calls both
 * extra-button setters with null arguments. Each click asks the SettingsActivity to send its
 * privacy-policy message.
 */
package app.settings;

import android.preference.PreferenceFragment;

import app.settings2.AppPreferences;
import app.util2.Logger;
import com.brasatec.eng.libsw.settings.SettingsActivity;
import com.brasatec.eng.libsw.settings.preference.CsPreference;

/**
 *
 * Privacy policy
 */

public class PrivacyPolicyPreference implements CsPreference.PrefClickListener {

    private static final String TAG = "PrivacyPolicyPreference";

    private PreferenceFragment fragment;
    private AppPreferences settings;

    public PrivacyPolicyPreference(PreferenceFragment caller) {

        this.fragment = caller;
        this.settings = new AppPreferences(caller.getActivity());
    }

    public void init() {

        final String keyPrivacyPolicy = settings.getAppKeyPrivacyPolicy();
        CsPreference pref = (CsPreference)fragment.findPreference(keyPrivacyPolicy);
        if(pref == null) return;

        Logger.i(TAG, "init");
        pref.setOnPrefClickListener(this);
        pref.useExtraButton1(null, null);
        pref.useExtraButton2(null, null);
    }

    @Override
    public void onClick() {

        // The cast requires a SettingsActivity host; any other host throws ClassCastException.
        SettingsActivity activity = (SettingsActivity)fragment.getActivity();
        activity.sendPrivacyPolicyMessage();
    }
}
