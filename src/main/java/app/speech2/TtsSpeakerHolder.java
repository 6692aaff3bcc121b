/*
 * Wraps an Android TextToSpeech engine to speak English text and pass utterance progress to a
 * SpeakerListener. A factory method builds the engine, either the system default or a named one,
 * and the engine later calls onInit on this object. onInit applies the stored voice preference,
 * stops any output, sets initialized and reports the result to the init listener. Voice choice
 * prefers the stored voice name, then the best offline English voice, then the US locale; below
 * Lollipop it picks a US, UK or plain English locale instead. speak and speakSample stop current
 * output and flush the queue, and shutDown releases the engine, after which isInitialized returns
 * false.
 */
package app.speech2;

import android.content.Context;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;

import app.settings2.AppPreferences;
import app.resource.StringRes;
import app.speech.SpeakerContract;
import app.speech.SpeakerContract.SpeakerInitListener;
import app.speech.SpeakerListener;
import app.util2.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class TtsSpeakerHolder extends UtteranceProgressListener implements SpeakerContract, TextToSpeech.OnInitListener {

    //-- Constants ------------------------------------------------------------------------------
    private static final String TAG = "TtsSpeakerHolder";

    //-- Members --------------------------------------------------------------------------------
    private Context context;
    /**
     * Called once from onInit with the engine name and whether initialization succeeded.
     */
    private SpeakerInitListener initListener;
    /**
     * Null means the system default engine, and null is then also what the init listener receives.
     */
    private String engineName;

    private SpeakerListener speakerListener;
    private TextToSpeech tts;

    /**
     * True only after a successful onInit; cleared on init failure and by shutDown.
     */
    boolean initialized = false;

    //-- Constructors ---------------------------------------------------------------------------
    private TtsSpeakerHolder(Context context, String engineName, SpeakerInitListener initListener) {

        this.context = context;
        this.engineName = engineName;
        this.initListener = initListener;

        // Either constructor starts engine setup, and the result arrives later through onInit on
        // this object.
        if (engineName == null) {
            tts = new TextToSpeech(this.context, this); // default tts engine
        } else {
            tts = new TextToSpeech(this.context, this, engineName); // custom tts engine
        }

        // Routes the engine's start, done and error callbacks through this class to
        // speakerListener.
        tts.setOnUtteranceProgressListener(this);
    }

    //-- Methods --------------------------------------------------------------------------------
    private void applyVoicePreference() {

        // The preference is re-read on every call, so a changed setting takes effect at the next
        // engine init.
        String name = new AppPreferences(context)
            .getTtsValueVoice();

        // Below Lollipop there is no Voice API, so the stored value is matched case-insensitively
        // against the US and UK pronunciation strings, and any other value maps to Locale.ENGLISH.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            String pronunciationUs = context.getResources().getString(StringRes.pref_tts_value_pronunciation_us);
            String pronunciationUk = context.getResources().getString(StringRes.pref_tts_value_pronunciation_uk);
            if (name.compareToIgnoreCase(pronunciationUs) == 0) {
                applyLanguage(Locale.US);
            } else if (name.compareToIgnoreCase(pronunciationUk) == 0) {
                applyLanguage(Locale.UK);
            } else {
                applyLanguage(Locale.ENGLISH);
            }
        } else {
            // Gets the voice
            Voice voice = getVoice(name);

            // A failed setVoice here is not followed by the other fallbacks; only a missing voice
            // leads to the recommended voice and then the US locale.
            if (voice != null) {
                setLanguageAndVoice(voice);
            } else if (!setRecommendedVoice()) {
                applyLanguage(Locale.US);
            }
        }
    }

    private void applyLanguage(Locale locale) {

        // Any of the three availability codes counts as usable; otherwise plain English is tried,
        // and if that is also unavailable the engine language is left unchanged.
        int result = tts.isLanguageAvailable(locale);

        if (result == TextToSpeech.LANG_AVAILABLE
                || result == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE
                || result == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
            tts.setLanguage(locale);
        } else {
            // Falls back to plain English when the requested locale is not available
            int result2 = tts.isLanguageAvailable(Locale.ENGLISH);
            if (result2 == TextToSpeech.LANG_AVAILABLE
                    || result2 == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE
                    || result2 == TextToSpeech.LANG_COUNTRY_AVAILABLE) {
                tts.setLanguage(Locale.ENGLISH);
            }
        }
    }

    private String speakInternal(String text, String utteranceId) {

        if (utteranceId == null) {
            // A missing id is derived from the text's hash, so identical texts share an id in the
            // progress callbacks.
            utteranceId = "" + text.hashCode();
        }

        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // QUEUE_FLUSH drops anything already queued, so only this utterance plays.
            result = tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
        } else {
            HashMap<String, String> paramsAndroidV3 = new HashMap<String, String>();
            // The older overload carries the utterance id in a params map, which lets the progress
            // callbacks still receive it.
            paramsAndroidV3.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, utteranceId);
            result = tts.speak(text, TextToSpeech.QUEUE_FLUSH, paramsAndroidV3);
        }

        // Returns the id on success and null on failure, so callers can match later onStart or
        // onEndSpeak calls.
        return result == TextToSpeech.SUCCESS ? utteranceId : null;
    }

    //-- Methods :: setters --------------------------------------------------------------------
    @Override public void setSpeakerListener(SpeakerListener listener) {
        speakerListener = listener;
    }

    //-- Methods :: accessors --------------------------------------------------------------------
    public static TtsSpeakerHolder createTTSHolderByName(Context context, String engineName, SpeakerInitListener initListener) {
        return new TtsSpeakerHolder(context, engineName, initListener);
    }

    public static TtsSpeakerHolder createTTSHolderBySetting(Context context, SpeakerInitListener initListener) {

        AppPreferences prefs = new AppPreferences(context);
        String engineName = prefs.getTtsValueEngine();
        String engineNameSystemDefault = prefs.getTtsValueEngineSystemDefault();

        // A stored name equal to the system default name, ignoring case, is treated like no name,
        // so engineName stays null.
        if (engineName == null || engineName.compareToIgnoreCase(engineNameSystemDefault) == 0) {
            return new TtsSpeakerHolder(context, null, initListener);
        } else {
            return new TtsSpeakerHolder(context, engineName, initListener);
        }
    }

    public String getDefaultEngineName() {
        return tts.getDefaultEngine();
    }

    public String getEngineName() {
        return engineName;
    }

    public List<TextToSpeech.EngineInfo> getEngines() {
        return tts.getEngines();
    }

    /**
     * Both candidates must pass isAvailableVoice, so neither needs a network connection: "online"
     * holds the best lenient match (US or UK), and "offline" holds the best strict match (US
     * only). The strict one wins, for example a UK voice of quality 400 and a US voice of quality
     * 300 yield the US voice. Because the quality must exceed 0, a voice of quality 0 or less is
     * never picked.
     */
    public Voice getRecommendedVoice() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }

        Set<Voice> voices = getVoices();

        if (voices == null) {
            return null;
        }

        Voice voiceOnline = null;
        Voice voiceOffline = null;

        int voiceOnlineQuality = 0;
        int voiceOfflineQuality = 0;

        for (Voice inVoice : voices) {
            // The strict set is a subset of the lenient one, so skipping here also skips the
            // strict check.
            if (!isAvailableVoice(inVoice, false)) {
                continue;
            }

            if (inVoice.getQuality() > voiceOnlineQuality) {
                voiceOnlineQuality = inVoice.getQuality();
                voiceOnline = inVoice;
            }

            if (!isAvailableVoice(inVoice, true)) {
                continue;
            }

            if (inVoice.getQuality() > voiceOfflineQuality) {
                voiceOfflineQuality = inVoice.getQuality();
                voiceOffline = inVoice;
            }
        }

        return voiceOffline != null ? voiceOffline : voiceOnline;
    }

    /**
     * Matches names ignoring case and returns the first hit in the set's iteration order.
     */
    public Voice getVoice(String name) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return null;
        }

        if (name == null) {
            return null;
        }

        Set<Voice> voices = getVoices();

        if (voices == null) {
            return null;
        }

        for (Voice voice : voices) {
            if (voice.getName().compareToIgnoreCase(name) == 0) {
                return voice;
            }
        }
        return null;
    }

    public Set<Voice> getVoices() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                // Any exception from the engine becomes null, which every caller treats as no
                // voices.
                return tts.getVoices();
            } catch (Exception e) {
                return null;
            }
        } else {
            return null;
        }
    }

    public boolean isAvailableVoice(Voice voice, boolean strict) {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }

        if (voice == null) {
            return false;
        }

        // All three Locale constants give the language "en", so the language test accepts "en" or
        // the three-letter "eng".
        String languageEn = Locale.ENGLISH.getLanguage();
        String languageUs = Locale.US.getLanguage();
        String languageUk = Locale.UK.getLanguage();
        String countryUs = Locale.US.getCountry();
        String countryUk = Locale.UK.getCountry();

        // A voice that needs the network is always rejected, whatever its locale.
        if (voice.isNetworkConnectionRequired()) {
            return false;
        }

        Locale voiceLocale = voice.getLocale();
        if (voiceLocale == null) {
            return false;
        }

        String language = voiceLocale.getLanguage();
        if (!(language.compareToIgnoreCase(languageEn) == 0
                || language.compareToIgnoreCase("eng") == 0
                || language.compareToIgnoreCase(languageUs) == 0
                || language.compareToIgnoreCase(languageUk) == 0)) {
            return false;
        }

        String country = voiceLocale.getCountry();
        // Strict mode accepts only US or USA; lenient mode also accepts GB or GBR, which is
        // Locale.UK's country.
        if (strict) {
            if (!(country.compareToIgnoreCase(countryUs) == 0
                    || country.compareToIgnoreCase("USA") == 0)) {
                return false;
            }
        } else {
            if (!(country.compareToIgnoreCase(countryUs) == 0
                    || country.compareToIgnoreCase("USA") == 0
                    || country.compareToIgnoreCase(countryUk) == 0
                    || country.compareToIgnoreCase("GBR") == 0)) {
                return false;
            }
        }

        return true;
    }

    @Override public boolean isInitialized() {
        // tts is null after shutDown, so this reports false.
        if (tts == null) {
            return false;
        }

        return initialized;
    }

    public boolean isLanguageAvailable(Locale pronunciation) {
        int result = tts.isLanguageAvailable(pronunciation);
        return result == TextToSpeech.LANG_AVAILABLE
                || result == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE
                || result == TextToSpeech.LANG_COUNTRY_AVAILABLE;
    }

    @Override public boolean isSpeaking() {
        return tts.isSpeaking();
    }

    /**
     * onDone and onError both map to onEndSpeak, so the listener cannot tell success from failure.
     */
    @Override public void onDone(String utteranceId) {
        if (speakerListener != null) {
            speakerListener.onEndSpeak(utteranceId);
        }
    }

    @Override
    public void onError(String utteranceId) {
        if (speakerListener != null) {
            speakerListener.onEndSpeak(utteranceId);
        }
    }

    @Override
    public void onInit(int result) {

        // The preference is applied before initialized is set, so the listener is only told after
        // the voice or locale is in place.
        if (result == TextToSpeech.SUCCESS) {
            applyVoicePreference();
            tts.stop();
            initialized = true;
        } else {
            initialized = false;
        }

        // The listener is notified on failure too, with initialized false.
        if (initListener != null) {
            initListener.onInitializedSpeaker(engineName, initialized);
        }

        Logger.i(TAG, "onInit " + result);
    }

    @Override
    public void onStart(String utteranceId) {
        if (speakerListener != null) {
            speakerListener.onStartSpeak(utteranceId);
        }
    }

    //-- setters --------------------------------------------------------------------------------
    public boolean setLanguageAndVoice(String name) {

        // Unlike getVoice, this match is case-sensitive, and below Lollipop it always returns
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Set<Voice> voices = getVoices();

            if (voices == null) {
                return false;
            }

            for (Voice voice : voices) {
                if (voice.getName().compareTo(name) == 0) {
                    return setLanguageAndVoice(voice);
                }
            }
        }

        return false;
    }

    public boolean setLanguageAndVoice(Voice voice) {
        if (voice == null) {
            return false;
        }

        // Below Lollipop the call is treated as ERROR, so the method returns false.
        int result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? tts.setVoice(voice) : TextToSpeech.ERROR;

        return result == TextToSpeech.SUCCESS;
    }

    public boolean setRecommendedVoice() {

        // Returns false when no offline English voice passes the checks or the API level is too
        // low.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Voice voice = getRecommendedVoice();
            if (voice == null) {
                return false;
            } else {
                return setLanguageAndVoice(voice);
            }
        }

        return false;
    }

    public boolean setVoice(String name) {

        // Same case-sensitive name lookup as setLanguageAndVoice(String), but it delegates to
        // setVoice(Voice).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Set<Voice> voices = getVoices();

            if (voices == null) {
                return false;
            }

            for (Voice voice : voices) {
                if (voice.getName().compareTo(name) == 0) {
                    return setVoice(voice);
                }
            }
        }

        return false;
    }

    public boolean setVoice(Voice voice) {
        // The short-circuit keeps setVoice from running below Lollipop.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && tts.setVoice(voice) == TextToSpeech.SUCCESS;
    }

    @Override
    public void shutDown() {
        // Output is stopped before the engine is shut down, and tts is then nulled, so
        // isInitialized reads false afterwards.
        stop();

        initialized = false;
        tts.shutdown();
        tts = null;
    }

    @Override
    public String speak(String text, String utteranceId) {
        // Stops current speech before speakInternal flushes the queue and speaks the new text.
        stop();
        return speakInternal(text, utteranceId);
    }

    public String speakSample(String voiceName, String utteranceId) {
        stop();

        // The named voice stays set on the engine, so later speak calls also use it; with no exact
        // name match the method returns null and nothing is spoken.
        if (!setLanguageAndVoice(voiceName)) {
            return null;
        }

        return speakInternal("This is an example of speech synthesis in english", utteranceId);
    }

    @Override
    public void stop() {
        // Calls stop on the engine only while it is speaking.
        if (tts.isSpeaking()) {
            tts.stop();
        }
    }

}
