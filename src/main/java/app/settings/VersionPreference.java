/*
 * Fills the version item of a settings screen. init finds the item by the key from AppPreferences,
 * sets its summary to the version value from AppPreferences and calls both extra-button setters
 * with null arguments. No click handler is attached, and nothing happens when the item is not
 * found.
 */
package app.settings;

import android.preference.PreferenceFragment;

import app.settings2.AppPreferences;
import app.util2.Logger;
import com.brasatec.eng.libsw.settings.preference.CsPreference;

/**
 *
 * Version preference
 */

public class VersionPreference {

    private static final String TAG = "VersionPreference";

    private PreferenceFragment fragment;
    private AppPreferences settings;

    public VersionPreference(PreferenceFragment caller) {

        this.fragment = caller;
        this.settings = new AppPreferences(caller.getActivity());
    }

    public void init() {

        final String keyVersion = settings.getAppKeyVersion();
        CsPreference prefVersion = (CsPreference)fragment.findPreference(keyVersion);
        if(prefVersion == null) return;

        Logger.i(TAG, "init");

        prefVersion.setSummary(settings.getAppValueVersion());
        prefVersion.useExtraButton1(null, null);
        prefVersion.useExtraButton2(null, null);
    }
}
