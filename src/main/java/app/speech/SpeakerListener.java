/*
 * Start and end callbacks of an utterance, set on a speaker through setSpeakerListener.
 */
package app.speech;

/**
 * Speech events of a SpeakerContract, by utterance id.
 */
public interface SpeakerListener {
    void onStartSpeak(String utteranceId);
    void onEndSpeak(String utteranceId);
}
