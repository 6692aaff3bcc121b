/*
 * Final step of closing the offer: detaches the offer view from the parent captured in
 * RemoveViewTask.
 */
package app.store.offer;

class RemoveViewOnUiRunnable implements Runnable {
    final RemoveViewTask task;

    RemoveViewOnUiRunnable(RemoveViewTask removeViewTask) {
        this.task = removeViewTask;
    }

    public void run() {
        this.task.parent.removeView(this.task.listener.offerView);
    }
}
