/*
 * Count-change callback that ignores every count it receives.
 */
package app.token;

import app.listener.ListenerHub;

public final class EmptyListenerCountListener
        implements ListenerHub.ListenerCountChangeListener {
    @Override
    public final void onListenerCountChanged(int count) {}
}
