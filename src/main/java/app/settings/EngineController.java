package app.settings;

import android.preference.PreferenceFragment;

import app.settings2.AppPreferences;
import com.brasatec.eng.libsw.settings.SettingsActivity;
import com.brasatec.eng.libsw.settings.preference.CsListPreference;
import com.brasatec.eng.libsw.settings.preference.CsPreference;

/**
 *
 * Speech recognition: engine, pronunciation, update the Google ASR engine
 */

public class EngineController {

    private PreferenceFragment fragment;
    private AppPreferences settings;

    public EngineController(PreferenceFragment caller) {

        this.fragment = caller;
        this.settings = new AppPreferences(caller.getActivity());
    }

    public void init() {

        String[] listKeys = { settings.getAsrKeyEngine(), settings.getAsrKeyPronunciation() };
        for(String key : listKeys) {
            CsListPreference pref = (CsListPreference)fragment.findPreference(key);
            if(pref == null) continue;

            pref.useExtraButton(false);
            pref.setSummary(pref.getEntry());
        }

        CsPreference prefGoogle = (CsPreference)fragment.findPreference(settings.getAsrKeyGoogleInstall());
        if(prefGoogle != null) {
            prefGoogle.setOnPrefClickListener(new CsPreference.PrefClickListener() {
                @Override
                public void onClick() {
                    ((SettingsActivity)fragment.getActivity()).sendInstallGoogleAsrEngineMessage();
                }
            });
        }
    }
}
