/*
 * Wires the study-data download item of a settings screen to the hosting activity. init finds the
 * item by the key from AppPreferences and registers this object as its click handler, leaving the
 * extra buttons untouched. Each click calls downloadStudyDataMessage on the SettingsActivity.
 */
package app.settings;

import android.preference.PreferenceFragment;

import app.settings2.AppPreferences;
import app.util2.Logger;
import com.brasatec.eng.libsw.settings.SettingsActivity;
import com.brasatec.eng.libsw.settings.preference.CsPreference;

/**
 *
 * Study Data
 */

public class StudyDataPreference implements CsPreference.PrefClickListener {

    private static final String TAG = "StudyDataPreference";

    private PreferenceFragment fragment;
    private AppPreferences settings;

    public StudyDataPreference(PreferenceFragment caller) {

        this.fragment = caller;
        this.settings = new AppPreferences(caller.getActivity());
    }

    public void init() {

        final String key = settings.getAppKeyDownloadStudyData();
        CsPreference pref = (CsPreference)fragment.findPreference(key);
        if(pref == null) return;

        Logger.i(TAG, "init");
        pref.setOnPrefClickListener(this);
    }

    @Override
    public void onClick() {

        // The cast requires a SettingsActivity host.
        SettingsActivity activity = (SettingsActivity)fragment.getActivity();
        activity.downloadStudyDataMessage();
    }
}
