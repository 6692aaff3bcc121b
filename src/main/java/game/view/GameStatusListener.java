/*
 * Callback that receives the new GameStatusManager.GameStatus on a status change.
 */
package game.view;

import app.daldevia.GameStatusManager;

public interface GameStatusListener
{
    public void onGameStatusChanged(GameStatusManager.GameStatus newStatus);
}
