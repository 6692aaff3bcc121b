/*
 * Callbacks that report a recognizer's start, readiness, stop, errors and recognized text.
 */
package app.speech;

public interface RecognitionCallback {
    void onError(String errorMessage);
    void onReadyForSpeech();
    void onSpeechRecognized(String recognizedText, boolean ok);
    void onStartRecognizing();
    void onStopRecognizing();
}
