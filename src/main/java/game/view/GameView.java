/*
 * Declares what a game screen implements. initResource receives the activity and data initializer
 * and releaseResource frees them. The other methods start a round with a question, show answers,
 * hits and misses, control the timeout and start countdowns, and attach a status manager and an
 * appear listener.
 */
package game.view;

import com.brasatec.eng.libsw.game.GameActivity;

import app.daldevia.GameStatusManager;
import listener.AppearListener;
import data.AppDataInitializer;

public interface GameView
{
    public void initResource(GameActivity activity, AppDataInitializer dataInitializer);
    public void releaseResource();
    public boolean startNewGame(String question);
    public void displayAnswer();
    public void shootFailed();
    public void startTimeOutCounter();
    public void stopTimeOutCounter();
    public void shootAnswer(boolean isBestScore);
    public void setGameStatusManager(GameStatusManager manager);
    public void setAppearListener(AppearListener listener);
    public void showGameStartCountDown(int second);
    public void hideGameStartCountDown();

    public void startService();
    public void stopService();
}
