/*
 * Defines one speaker API over two implementations, with a factory that picks between them from
 * the stored speak-method setting. Readiness comes back through SpeakerInitListener, and each
 * utterance's start and end through SpeakerListener.
 */
package app.speech;

import android.content.Context;

import app.audio.SpeechPlayer;
import app.resource.StringRes;
import app.settings2.AppPreferences;
import app.speech2.TtsSpeakerHolder;

/**
 * Speaks a word, through the TTS engine or the bundled word recordings.
 */
public interface SpeakerContract {

    interface SpeakerInitListener {
        /**
         * engineName is null for the default engine and for the recordings.
         */
        void onInitializedSpeaker(String engineName, boolean initialized);
    }

    boolean isInitialized();
    boolean isSpeaking();
    void setSpeakerListener(SpeakerListener listener);
    void shutDown();
    /**
     * Returns the utterance id, or null when nothing is spoken.
     */
    String speak(String text, String utteranceId);
    void stop();

    /**
     * The TTS engine when the text speak method setting says so, otherwise the recordings.
     */
    static SpeakerContract createSpeaker(Context context, SpeakerInitListener listener) {
        // The setting is read on every call, so a changed setting applies to the next speaker
        // created.
        String method = new AppPreferences(context).getTtsValueTextSpeakMethod();
        // equals is called on the resource string, so a null setting gives false and falls through
        // to the recordings.
        if (context.getString(StringRes.pref_tts_value_text_speak_method_tts_engine).equals(method)) {
            return TtsSpeakerHolder.createTTSHolderBySetting(context, listener);
        }
        return SpeechPlayer.createMediaPlayHolder(context, listener);
    }
}
