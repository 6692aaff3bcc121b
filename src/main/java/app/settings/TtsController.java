package app.settings;

import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.speech.tts.Voice;

import app.settings2.AppPreferences;
import app.util2.Logger;
import com.brasatec.eng.libsw.settings.SettingsActivity;
import com.brasatec.eng.libsw.settings.preference.CsListPreference;
import tts.TtsManager;

import java.util.ArrayList;

/**
 *
 * TTS voice: the voices of the selected engine, each with a sample play/stop button
 */

public class TtsController implements CsListPreference.ExtraButtonListener, TtsManager.SpeakEndListener {

    private static final String TAG = "TtsController";

    private PreferenceFragment fragment;

    private CsListPreference voicePreference;

    private AppPreferences settings;

    public TtsController(PreferenceFragment caller) {

        this.fragment = caller;
        this.settings = new AppPreferences(caller.getActivity());
    }

    private TtsManager getTtsManager() {
        SettingsActivity activity = (SettingsActivity)fragment.getActivity();
        return activity == null ? null : activity.getQueryInfoTTS();
    }

    /**
     * Hooks the voice list; its entries are filled by updateVoice once the engine is ready.
     */
    public void init() {

        voicePreference = (CsListPreference)fragment.findPreference(settings.getTtsKeyVoice());
        if(voicePreference == null) return;

        Logger.i(TAG, "init");
        // No voice is listed until the engine is ready.
        if(voicePreference.getEntries() == null) {
            voicePreference.setEntries(new CharSequence[0]);
            voicePreference.setEntryValues(new CharSequence[0]);
        }
        voicePreference.useExtraButton(true);
        voicePreference.setOnExtraButtonClickListener(this);

        TtsManager ttsManager = getTtsManager();
        if(ttsManager != null) ttsManager.setOnSpeakListener(this);

        voicePreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                settings.setTtsValueVoiceInSelectedEngine(newValue.toString());
                return true;
            }
        });

        voicePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                // Reports the click as handled, so no dialog opens, while no voice is listed.
                CharSequence[] entries = voicePreference.getEntries();
                return entries == null || entries.length <= 0;
            }
        });
    }

    /**
     * status is the row whose sample ended; that row shows its start button again.
     */
    public void manageTtsButtons(int status) {

        if(voicePreference == null || voicePreference.getDialog() == null) return;
        voicePreference.manageTtsButtons(status, true);
    }

    /**
     * Lists the engine's usable voices and selects the one stored for it, else the recommended
     * one. Returns false when the engine has no usable voice.
     */
    public boolean updateVoice(String engineName) {

        if(voicePreference == null) return true;

        TtsManager ttsManager = getTtsManager();
        if(ttsManager == null) return true;

        ArrayList<Voice> voices = ttsManager.getAvailableVoices(engineName);
        if(voices == null || voices.isEmpty()) {
            voicePreference.setEntries(new CharSequence[0]);
            voicePreference.setEntryValues(new CharSequence[0]);
            voicePreference.setSummary("");
            return false;
        }

        CharSequence[] names = new CharSequence[voices.size()];
        for(int i = 0; i < names.length; i++) {
            names[i] = voices.get(i).getName();
        }
        voicePreference.setEntries(names);
        voicePreference.setEntryValues(names);

        String selected = settings.getTtsValueVoiceByEngine(engineName);
        if(voicePreference.findIndexOfValue(selected) < 0) {
            Voice recommended = ttsManager.getRecommendedVoice(engineName);
            selected = recommended != null ? recommended.getName() : names[0].toString();
        }
        voicePreference.setValue(selected);
        voicePreference.setSummary(selected);
        settings.setTtsValueVoiceByEngine(engineName, selected);
        return true;
    }

    @Override
    public void onClickStartSpeak(String value, int position) {

        TtsManager ttsManager = getTtsManager();
        if(ttsManager != null) ttsManager.speakSampleWithSelectedEngine(value, position);
    }

    @Override
    public void onClickStopSpeak(String value, int position) {

        TtsManager ttsManager = getTtsManager();
        if(ttsManager != null) ttsManager.stopSpeakSampleWithSelectedEngine();
    }

    @Override
    public void onClosePreferenceDialog() {

        TtsManager ttsManager = getTtsManager();
        if(ttsManager != null) ttsManager.stopSpeakSampleWithSelectedEngine();
    }

    @Override
    public void onEndSpeak(int sampleId) {

        SettingsActivity activity = (SettingsActivity)fragment.getActivity();
        if(activity != null) activity.sendShowTtsStartButtonMessage(sampleId);
    }
}
