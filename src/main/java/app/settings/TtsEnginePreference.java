/*
 * Fills a list setting with the text-to-speech engines reported by the hosting SettingsActivity's
 * TtsManager and picks which engine is shown. init calls populateEngines, which sets the labels as
 * entries and the engine names as values, resolves the saved engine and attaches listeners. A new
 * pick is handed to the settings fragment's updateVoices. Nothing is filled when the item, the
 * manager or either array is missing.
 */
package app.settings;

import android.preference.Preference;
import android.preference.PreferenceFragment;

import app.settings2.AppPreferences;
import com.brasatec.eng.libsw.settings.SettingsActivity;
import com.brasatec.eng.libsw.settings.preference.CsListPreference;
import tts.TtsManager;

/**
 *
 * TTS engine
 */

public class TtsEnginePreference {

    private PreferenceFragment fragment;

    /**
     * Despite its name, this field holds the engine list; the click listener reads its entries.
     */
    private CsListPreference languagePreference;

    private AppPreferences settings;

    public TtsEnginePreference(PreferenceFragment caller) {

        this.fragment = caller;

        this.settings = new AppPreferences(caller.getActivity());
    }

    private void populateEngines() {

        final String TtsEngineKey = settings.getTtsKeyEngine();

        CsListPreference pref = (CsListPreference)fragment.findPreference(TtsEngineKey);
        languagePreference = pref;

        if(pref == null) return;

        pref.useExtraButton(false);

        SettingsActivity activity = (SettingsActivity)(fragment.getActivity());
        TtsManager ttsManager  = activity.getQueryInfoTTS();
        if(ttsManager == null) return;

        String[] labels = ttsManager.getEngineLabels();
        String[] names = ttsManager.getEngineNames();

        // labels and names are used as parallel arrays, so label i must describe engine name i.
        if(labels == null || names == null) return;

        pref.setEntries(labels);
        pref.setEntryValues(names);

        //select from registry or default
        String engineSelected = settings.getTtsValueEngine();
        int optionCount = names.length;

        boolean useSystemDefault = false;
        boolean fullMatched = false;
        // A case-insensitive match of the saved engine leaves the list's own selection untouched;
        // a value is chosen below only when nothing matches.
        for(int index = 0; index < optionCount; index++) {

            if(engineSelected.compareToIgnoreCase(names[index]) == 0) {
                fullMatched = true;
                break;
            }
        }

        // With no match: if the saved value equals the system-default value, the first engine is
        // selected. Otherwise the value from getTtsValueGoogleEngine is looked up, and the first
        // engine is used if that is missing too. For example, with names [a, b] and a saved value
        // c that is neither, the Google value is tried and then a is selected.
        if(!fullMatched) {
            if(engineSelected.compareToIgnoreCase(settings.getTtsValueEngineSystemDefault()) == 0) {
                useSystemDefault = true;
            }
        }

        if(!fullMatched) {

            if(useSystemDefault)
            {
                if(labels.length > 0 && names.length > 0) {
                    pref.setValue(names[0].toString());
                    pref.setSummary(labels[0].toString());
                }
            }
            else
            {
                engineSelected = settings.getTtsValueGoogleEngine();

                boolean matchedFromNames = false;
                // The loop does not break, so if several names match, the last one sets the value
                // and summary.
                for(int i = 0; i < optionCount; i++) {

                    if(engineSelected.compareToIgnoreCase(names[i]) == 0) {

                        matchedFromNames = true;
                        pref.setValue(names[i].toString());
                        pref.setSummary(labels[i].toString());
                    }
                }

                if(!matchedFromNames) {

                    if(labels.length > 0 && names.length > 0) {
                        pref.setValue(names[0].toString());
                        pref.setSummary(labels[0].toString());
                    }
                }
            }
        }

        pref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {

                saveEngine(newValue.toString());
                return true;
            }
        });

        // Returning true marks the click as handled, which keeps the list from opening when there
        // are no engines.
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                boolean shouldSkip = false;
                CharSequence[] entries = languagePreference.getEntries();
                if(entries == null || entries.length <= 0) shouldSkip = true;

                return shouldSkip;
            }
        });
    }

    /**
     * Passes the picked engine name to updateVoices. The cast requires the fragment to be a
     * SettingsActivity.SettingsFragment.
     */
    private void saveEngine(String newValue) {

        SettingsActivity.SettingsFragment settingsFragment = (SettingsActivity.SettingsFragment)fragment;
        if(settingsFragment != null) {

            settingsFragment.updateVoices(newValue);
        }
    }

    public void init() {

        populateEngines();
    }
}
