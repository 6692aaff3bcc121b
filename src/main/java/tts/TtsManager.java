/*
 * Keeps one default text-to-speech holder plus one holder per engine that the default holder
 * reports, and maps an engine value from preferences to the matching holder. initTTS must run
 * first: it builds every holder, and before that the engine-list getters return null. This manager
 * registers itself on each holder, so engine events flow back through it. A successful engine
 * start is passed to the InitListener only when that engine is the one selected in preferences. A
 * sample id is sent as the utterance id and parsed back when speech ends, then handed to the
 * SpeakEndListener. destroyTTS shuts down and drops every holder.
 */
package tts;

import app.speech.SpeakerContract;

import app.speech.SpeakerListener;

import app.speech2.TtsSpeakerHolder;

import app.resource.StringRes;

import app.util2.Logger;

import app.settings2.AppPreferences;

import android.app.Activity;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class TtsManager implements SpeakerContract.SpeakerInitListener, SpeakerListener {
    private static final String TAG = "TtsManager";
    private Activity activity;
    private InitListener ttsInitListener;
    private SpeakEndListener ttsSpeakListener;
    /**
     * Created with a null engine name in initTTS and reset to null by destroyTTS; while it is
     * null, getEngineLabels and getEngineNames return null.
     */
    private TtsSpeakerHolder TTS = null;
    /**
     * Holds one entry per engine, in the order the default holder lists them; getTTS searches it
     * linearly by engine name.
     */
    private ArrayList<TtsSpeakerHolder> TTSes = new ArrayList<>();
    private AppPreferences settings = null;

    public interface InitListener {
        void onInitialized(String engineName);
    }

    public interface SpeakEndListener {
        void onEndSpeak(int sampleId);
    }

    public TtsManager(Activity activity) {
        this.activity = activity;
        this.settings = new AppPreferences(this.activity);
    }

    // The system-default engine value maps to the default holder; any other value to the holder of that engine.
    private TtsSpeakerHolder _getSpeaker(String str) {
        // str must be non-null, since compareTo is called on it; an engine name with no matching
        // holder yields null.
        return str.compareTo(this.settings.getTtsValueEngineSystemDefault()) == 0 ? this.TTS : getTTS(str);
    }

    /**
     * Shuts down the default holder, then each per-engine holder, and clears the list so that a
     * later initTTS does not append to stale holders.
     */
    public void destroyTTS() {
        TtsSpeakerHolder ttsSpeakerHolder = this.TTS;
        if (ttsSpeakerHolder != null) {
            ttsSpeakerHolder.shutDown();
            this.TTS = null;
        }
        int size = this.TTSes.size();
        for (int i = 0; i < size; i++) {
            this.TTSes.get(i).shutDown();
        }
        this.TTSes.clear();
    }

    /**
     * Keeps only the voices that pass isAvailableVoice with false; returns null, not an empty
     * list, when the holder or its voice set is missing.
     */
    public ArrayList<Voice> getAvailableVoices(String str) {
        TtsSpeakerHolder _getSpeaker = _getSpeaker(str);
        if (_getSpeaker == null) {
            Logger.e(TAG, "failed to getAll tts engine");
            return null;
        }
        Set<Voice> voices = _getSpeaker.getVoices();
        if (voices == null) {
            Logger.e(TAG, "failed to getAll voices");
            return null;
        }
        ArrayList<Voice> arrayList = new ArrayList<>();
        for (Voice voice : voices) {
            if (_getSpeaker.isAvailableVoice(voice, false)) {
                arrayList.add(voice);
            }
        }
        return arrayList;
    }

    public TtsSpeakerHolder getDefaultTTS() {
        return this.TTS;
    }

    public String[] getEngineLabels() {
        TtsSpeakerHolder ttsSpeakerHolder = this.TTS;
        if (ttsSpeakerHolder == null) {
            return null;
        }
        List<TextToSpeech.EngineInfo> engines = ttsSpeakerHolder.getEngines();
        int size = engines.size();
        // Slot 0 is reserved for the system-default entry, so two engines give three slots with
        // engine i at index i + 1; this keeps the array index-aligned with getEngineNames.
        String[] strArr = new String[size + 1];
        strArr[0] = this.activity.getString(StringRes.pref_tts_display_engine_system_default);
        for (int i = 0; i < size; i++) {
            strArr[i + 1] = engines.get(i).label;
        }
        return strArr;
    }

    public String[] getEngineNames() {
        TtsSpeakerHolder ttsSpeakerHolder = this.TTS;
        if (ttsSpeakerHolder == null) {
            return null;
        }
        List<TextToSpeech.EngineInfo> engines = ttsSpeakerHolder.getEngines();
        int size = engines.size();
        String[] strArr = new String[size + 1];
        // Slot 0 holds the preference value that _getSpeaker maps back to the default holder.
        strArr[0] = this.settings.getTtsValueEngineSystemDefault();
        for (int i = 0; i < size; i++) {
            strArr[i + 1] = engines.get(i).name;
        }
        return strArr;
    }

    public Voice getRecommendedVoice(String str) {
        TtsSpeakerHolder _getSpeaker = _getSpeaker(str);
        if (_getSpeaker != null) {
            return _getSpeaker.getRecommendedVoice();
        }
        Logger.e(TAG, "failed to getAll tts engine");
        return null;
    }

    public TtsSpeakerHolder getTTS(String str) {
        int size = this.TTSes.size();
        for (int i = 0; i < size; i++) {
            TtsSpeakerHolder ttsSpeakerHolder = this.TTSes.get(i);
            // Exact, case-sensitive match; if two holders share a name, the first one is returned.
            if (ttsSpeakerHolder.getEngineName().compareTo(str) == 0) {
                return ttsSpeakerHolder;
            }
        }
        return null;
    }

    public void initTTS() {
        int next;
        // The holder built with a null name becomes the default, and its engine list drives the
        // creation of the per-engine holders below.
        this.TTS = TtsSpeakerHolder.createTTSHolderByName(this.activity.getApplicationContext(), null, this);
        List<TextToSpeech.EngineInfo> engines = this.TTS.getEngines();
        int size = engines.size();
        for (int i = 0; i < size; i = next) {
            next = i + 1;
            TtsSpeakerHolder createTTSHolderByName = TtsSpeakerHolder.createTTSHolderByName(this.activity.getApplicationContext(), engines.get(i).name, this);
            this.TTSes.add(createTTSHolderByName);
        }
        // Speaker listeners are attached only once every holder exists, so each holder's speak
        // events reach this manager.
        this.TTS.setSpeakerListener(this);
        for (int i = 0; i < size; i++) {
            this.TTSes.get(i).setSpeakerListener(this);
        }
    }

    public boolean isLanguageAvailable(String str) {
        TtsSpeakerHolder _getSpeaker = _getSpeaker(str);
        if (_getSpeaker == null) {
            Logger.e(TAG, "failed to getAll tts engine");
            return false;
        } else if (_getSpeaker.isLanguageAvailable(Locale.ENGLISH)) {
            return true;
        } else {
            if (_getSpeaker.isLanguageAvailable(Locale.US)) {
                return true;
            }
            return _getSpeaker.isLanguageAvailable(Locale.UK);
        }
    }

    @Override
    public void onEndSpeak(String str) {
        // The utterance id carries the sample id; "7" reaches the listener as 7, while null or
        // non-integer ids such as "abc" are dropped silently.
        if (str == null) {
            return;
        }
        int parseInt;
        try {
            parseInt = Integer.parseInt(str);
        } catch (Exception e) {
            return;
        }
        SpeakEndListener speakEndListener = this.ttsSpeakListener;
        if (speakEndListener != null) {
            speakEndListener.onEndSpeak(parseInt);
        }
    }

    @Override
    public void onInitializedSpeaker(String str, boolean initialized) {
        // A null name stands for the default holder and passes only when the selected value is the
        // system-default value, while a named engine must equal the selected value exactly.
        if (this.ttsInitListener == null || !initialized) {
            return;
        }
        String ttsValueEngine = this.settings.getTtsValueEngine();
        if (str != null) {
            if (ttsValueEngine.compareTo(str) != 0) {
                return;
            }
        } else if (ttsValueEngine.compareTo(this.settings.getTtsValueEngineSystemDefault()) != 0) {
            return;
        }
        this.ttsInitListener.onInitialized(ttsValueEngine);
    }

    /**
     * Start events are ignored; only the end of speech is forwarded.
     */
    @Override
    public void onStartSpeak(String str) {
    }

    public void setOnInitListener(InitListener initListener) {
        this.ttsInitListener = initListener;
    }

    public void setOnSpeakListener(SpeakEndListener speakEndListener) {
        this.ttsSpeakListener = speakEndListener;
    }

    public void speakSampleWithSelectedEngine(String str, int sampleId) {
        String ttsValueEngine = this.settings.getTtsValueEngine();
        TtsSpeakerHolder _getSpeaker = _getSpeaker(ttsValueEngine);
        if (_getSpeaker == null) {
            return;
        }
        // The sample id travels as a string, so 3 becomes "3", which onEndSpeak parses back.
        _getSpeaker.speakSample(str, Integer.toString(sampleId));
    }

    public void stopSpeakSampleWithSelectedEngine() {
        String ttsValueEngine = this.settings.getTtsValueEngine();
        TtsSpeakerHolder _getSpeaker = _getSpeaker(ttsValueEngine);
        if (_getSpeaker == null) {
            return;
        }
        // Stops the holder the preference selects now, which differs from the speaking holder if
        // the preference changed after speech began.
        _getSpeaker.stop();
    }
}
