/*
 * Runs from the parent's message queue after the fade-out. It hands the actual removal to the
 * offer view's activity, on the UI thread, through RemoveViewOnUiRunnable.
 */
package app.store.offer;

import android.app.Activity;
import android.view.ViewGroup;

class RemoveViewTask implements Runnable {
    final HideAnimationListener listener;
    final ViewGroup parent;

    RemoveViewTask(HideAnimationListener hideAnimationListener, ViewGroup parent) {
        this.listener = hideAnimationListener;
        this.parent = parent;
    }

    public void run() {
        Activity activity = this.listener.offerView.activity;
        RemoveViewOnUiRunnable removeViewOnUiRunnable = new RemoveViewOnUiRunnable(this);
        activity.runOnUiThread(removeViewOnUiRunnable);
    }
}
