package app.settings;

import android.preference.PreferenceFragment;

import app.settings2.AppPreferences;
import com.brasatec.eng.libsw.settings.preference.CsListPreference;

/**
 *
 * Study timing: how often a word repeats and how long it is shown
 */

public class RepeatController {

    private PreferenceFragment fragment;
    private AppPreferences settings;

    public RepeatController(PreferenceFragment caller) {

        this.fragment = caller;
        this.settings = new AppPreferences(caller.getActivity());
    }

    /**
     * The lists store their values themselves; the summaries show the chosen entries.
     */
    public void init() {

        String[] listKeys = { settings.getStudyKeyRepeatTime(), settings.getStudyKeyDisplayTime() };
        for(String key : listKeys) {
            CsListPreference pref = (CsListPreference)fragment.findPreference(key);
            if(pref == null) continue;

            pref.useExtraButton(false);
            pref.setSummary(pref.getEntry());
        }
    }
}
