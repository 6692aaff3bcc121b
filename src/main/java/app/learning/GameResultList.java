/*
 * Keeps game results in the order added, with reads and positional inserts that are bounds-checked
 * and report failure instead of throwing.
 */
package app.learning;

import java.util.ArrayList;

public class GameResultList {

    public static int TOP_RANK_DISPLAY_COUNT = 7;

    private ArrayList gameResults= new ArrayList();

    public void addGameResult(GameResult gameResult) {
        gameResults.add(gameResult);
    }

    public int getCount() {
        return gameResults.size();
    }

    public GameResult getGameResult(int index) {
        if (index < 0 || index >= getCount()) return null;
        return (GameResult)gameResults.get(index);
    }

    /**
     * An index equal to the count appends; any index outside 0 to count returns false and leaves
     * the list unchanged.
     */
    public boolean insertGameResult(GameResult gameResult, int index) {
        if (index < 0 || index > getCount()) return false;
        try {
            gameResults.add(index, gameResult);
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
}
