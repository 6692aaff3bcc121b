/*
 * Closes the answer display after a set time: a java.util.Timer thread polls the shared
 * GameStatusManager every 200 ms and moves it from ShowAnswer to Closed once 700 ms (hit) or 2500
 * ms (miss) have passed since the answer appeared. Polls do nothing while the user holds the game,
 * the game is force-paused or a permission check runs. The start time is not reset by these
 * pauses, so after a long hold the answer closes on the first poll that is no longer blocked.
 */
package app.daldevia;

import game.view.GameView;

import java.util.Timer;
import java.util.TimerTask;

public class AnswerShowingMonitor {
    private final GameView gameView;
    private final GameStatusManager gameStatus;

    private int hitDisplayDelay = 700;
    private int missDisplayDelay = 2500;
    private Timer timer;

    public AnswerShowingMonitor(GameView view, GameStatusManager gameSettings) {
        gameView = view;
        gameStatus = gameSettings;
    }

    private void closeAnswerIfExpired() {
        if (gameStatus == null)
            return;

        if (gameStatus.getGameStatus() == GameStatusManager.GameStatus.ShowAnswer) {
            if (gameStatus.isUserHoldGame()) {
                return;
            }
            if (gameStatus.isPauseGameByForce())
                return;
            if (gameStatus.isCheckingPermission())
                return;

            final long interval = (gameStatus.getAnswerHit() ? hitDisplayDelay : missDisplayDelay);
            final long now = System.currentTimeMillis();
            // Example: a miss shown at 10000 ms is still open at 12400 (2400 < 2500) and closes on
            // the first poll at or after 12500.
            if (now - gameStatus.getStartTimeAnswerShowing() < interval) {
                return;
            }

            gameStatus.setGameStatus(GameStatusManager.GameStatus.Closed);
        }
    }

    public void startObservation() {
        stopObservation();
        final TimerTask checkTask = new TimerTask() {
            @Override
            public void run() {
                closeAnswerIfExpired();
            }
        };
        timer = new Timer();
        timer.schedule(checkTask, 0, 200);
    }

    public void stopObservation() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }
}
