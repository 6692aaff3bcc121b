/*
 * Delayed task that calls the logger's runFirstTask when run.
 */
package app.measurement;

final class ServiceTaskOne extends DelayedTask {
    private final Logger service;
    ServiceTaskOne(Logger logger, AppServices appServices) {
        super(appServices);
        this.service = logger;
    }

    @Override
    public final void run() {
        this.service.runFirstTask();
    }
}
