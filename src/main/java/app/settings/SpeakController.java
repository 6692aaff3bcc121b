package app.settings;

import android.preference.PreferenceFragment;

import app.settings2.AppPreferences;
import com.brasatec.eng.libsw.settings.preference.CsListPreference;

/**
 *
 * Text speak method: the TTS engine or the recorded voices
 */

public class SpeakController {

    private PreferenceFragment fragment;
    private AppPreferences settings;

    public SpeakController(PreferenceFragment caller) {

        this.fragment = caller;
        this.settings = new AppPreferences(caller.getActivity());
    }

    /**
     * The list stores its value itself; the summary shows the chosen entry.
     */
    public void init() {

        CsListPreference pref = (CsListPreference)fragment.findPreference(settings.getTtsKeyTextSpeakMethod());
        if(pref == null) return;

        pref.useExtraButton(false);
        pref.setSummary(pref.getEntry());
    }
}
