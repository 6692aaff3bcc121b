/*
 * Drives GameStatusManager directly, with no Android involved. setTargetWordCount sets the
 * starting stars. A pending hit score and bonus star are either committed by updatePendingValue or
 * dropped by resetPendingValue. fixGameScore closes the game, and decreaseStarCount takes away one
 * star per timeout.
 */
package app.daldevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Stars and score of one game, as the controller and the theme views drive them. */
public class GameStatusManagerTest {

    @Test
    public void starsFollowTheSmallerOfTargetAndWordCount() {
        GameStatusManager status = new GameStatusManager();
        // Each row is target, word count and expected stars, and the smaller of the first two
        // picks the tier: {40, 20} uses 20 and gets 10, while 70 gives 20 and 71 gives 25.
        int[][] cases = {{15, 15, 5}, {16, 100, 10}, {40, 20, 10}, {50, 50, 15}, {70, 70, 20}, {71, 71, 25}};
        for (int[] c : cases) {
            status.setTargetWordCount(c[0], c[1]);
            assertEquals(c[2], status.getStarCount());
        }
    }

    @Test
    public void explodedHitAddsScoreAndBonusStarAndTheEndAddsTheStars() {
        GameStatusManager status = new GameStatusManager();
        status.setTargetWordCount(10, 10); // 5 stars
        status.setPendingHitScore(10000);
        status.setPendingBonusStar(true);
        status.updatePendingValue(); // TargetExploded
        assertEquals(10000, status.getTotalScore());
        assertEquals(6, status.getStarCount());

        status.setPendingHitScore(2500);
        status.resetPendingValue(); // Pending: a new round drops it
        status.setPendingHitScore(5000);
        status.fixGameScore(); // the game ends before the target exploded
        // The repeated call adds nothing more: 10000 committed, plus the pending 5000, plus 6
        // stars at 10000 counted once, gives 75000.
        status.fixGameScore();
        assertEquals(10000 + 5000 + 6 * 10000, status.getTotalScore());
    }

    @Test
    public void timeoutsTakeStarsDownToZero() {
        GameStatusManager status = new GameStatusManager();
        status.setTargetWordCount(10, 10);
        // Five stars allow five successful calls, and the sixth returns false with the count held
        // at 0.
        for (int i = 0; i < 5; i++) assertTrue(status.decreaseStarCount());
        assertFalse(status.decreaseStarCount());
        assertEquals(0, status.getStarCount());
    }
}
