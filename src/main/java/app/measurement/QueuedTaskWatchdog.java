/*
 * Delayed task whose run only logs a warning that tasks have stayed queued for a long time; it
 * does no other work.
 */
package app.measurement;

final class QueuedTaskWatchdog extends DelayedTask {
    private final AppMeasurementImpl service;

    QueuedTaskWatchdog(AppMeasurementImpl impl, AppServices services) {
        super(services);
        service = impl;
    }

    @Override
    public final void run() {
        service.getLogger().warning().log("Tasks have been queued for a long time");
    }
}
