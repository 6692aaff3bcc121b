/*
 * Each callback names the target by its index in the game.
 */
package listener;

/**
 * Hears a game target's appearance: progress while it comes in, when it is fully shown and when
 * it is selected.
 */
public interface AppearListener {
    void onTargetAppearing(int index, float progress);

    void onTargetAppeared(int index);

    void onTargetSelected(int index);
}
