/*
 * Declares the callback that receives the new number of registered listeners.
 */
package app.listener;

/**
 * Holds listeners; the count-change listener hears how many are registered.
 */
public final class ListenerHub {
    public interface ListenerCountChangeListener {
        void onListenerCountChanged(int count);
    }
}
