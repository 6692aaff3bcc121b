/*
 * Wires the terms of service item of a settings screen to the hosting activity. init finds the
 * item by the key from AppPreferences, registers this object as its click handler and calls both
 * extra-button setters with null arguments. Each click asks the SettingsActivity to send its
 * terms-of-service message.
 */
package app.settings;

import android.preference.PreferenceFragment;

import app.settings2.AppPreferences;
import app.util2.Logger;
import com.brasatec.eng.libsw.settings.SettingsActivity;
import com.brasatec.eng.libsw.settings.preference.CsPreference;

/**
 *
 * Terms of service
 */

public class TermsOfServicePreference implements CsPreference.PrefClickListener {

    private static final String TAG = "TermsOfServicePreference";

    private PreferenceFragment fragment;
    private AppPreferences settings;

    public TermsOfServicePreference(PreferenceFragment caller) {

        this.fragment = caller;
        this.settings = new AppPreferences(caller.getActivity());
    }

    public void init() {

        final String keyTermsOfService = settings.getAppKeyTermsOfService();
        CsPreference pref = (CsPreference)fragment.findPreference(keyTermsOfService);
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
        activity.sendTermsOfServiceMessage();
    }
}
