/*
 * Single-method callback whose doOnFinish takes no arguments and returns nothing.
 */
package app.ui.listener;

public interface FinishListener {
    public void doOnFinish();
}
