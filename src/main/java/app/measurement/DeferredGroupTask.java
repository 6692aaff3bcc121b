/*
 * Runnable that initializes the measurement implementation if needed and then hands the given
 * conditional user property to queueConditionalUserProperty, in that order.
 */
package app.measurement;

final class DeferredGroupTask implements Runnable {
    private final AppMeasurementContext owner;
    private final ConditionalUserProperty property;

    DeferredGroupTask(AppMeasurementContext owner, ConditionalUserProperty property) {
        this.owner = owner;
        this.property = property;
    }

    @Override
    public final void run() {
        owner.impl.ensureInitialized();
        owner.impl.queueConditionalUserProperty(property);
    }
}
