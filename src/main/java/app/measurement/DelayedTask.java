package app.measurement;

/**
 * A task run later on behalf of the given services.
 */
abstract class DelayedTask implements Runnable {
    private final AppServices services;

    DelayedTask(AppServices services) {
        this.services = services;
    }
}
