/*
 * Callbacks GameController uses to report hits, misses, count-down ticks and the end of
 * recognition.
 */
package app.daldevia;

public interface GameEventListener {
    void onAnswerHit();
    void onAnswerMiss();
    void onGameStartCountDown(int count);
    void onEndRecognizing();
}
