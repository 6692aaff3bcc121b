/*
 * Wires two preference entries of a settings screen to the hosting SettingsActivity. Call init()
 * once the fragment's preferences exist. It finds each entry by the key that AppPreferences
 * supplies and attaches a click listener that forwards the click to the activity.
 */
package app.settings;

import android.preference.PreferenceFragment;

import app.settings2.AppPreferences;
import com.brasatec.eng.libsw.settings.SettingsActivity;
import com.brasatec.eng.libsw.settings.preference.CsPreference;

/**
 *
 * TTS voice data: install voices for the selected engine, update the Google TTS engine
 */

public class VoiceController {

    private PreferenceFragment fragment;
    private AppPreferences settings;

    public VoiceController(PreferenceFragment caller) {

        this.fragment = caller;
        // Built from the fragment's activity, so the fragment must already be attached;
        // getActivity() returns null before that.
        this.settings = new AppPreferences(caller.getActivity());
    }

    public void init() {

        // findPreference returns null when the screen lacks this key, and then no listener is
        // attached; an entry under the key must be a CsPreference or the cast throws.
        CsPreference prefInstall = (CsPreference)fragment.findPreference(settings.getTtsKeyVoiceInstall());
        if(prefInstall != null) {
            // Both handlers cast the fragment's activity when clicked, so the fragment must be
            // hosted by a SettingsActivity.
            prefInstall.setOnPrefClickListener(new CsPreference.PrefClickListener() {
                @Override
                public void onClick() {
                    // The engine is read at click time, so a newly chosen engine gets the voices.
                    ((SettingsActivity)fragment.getActivity()).sendInstallTtsVoiceMessage(settings.getTtsValueEngine());
                }
            });
        }

        CsPreference prefGoogle = (CsPreference)fragment.findPreference(settings.getTtsKeyGoogleInstall());
        if(prefGoogle != null) {
            prefGoogle.setOnPrefClickListener(new CsPreference.PrefClickListener() {
                @Override
                public void onClick() {
                    ((SettingsActivity)fragment.getActivity()).sendInstallGoogleTtsEngineMessage();
                }
            });
        }
    }
}
