/*
 * Runnable that makes sure the measurement implementation is initialized and only then deletes the
 * given conditional user property through it.
 */
package app.measurement;

final class DeferredEventTask implements Runnable {
    private final AppMeasurementContext owner;
    private final ConditionalUserProperty property;

    DeferredEventTask(AppMeasurementContext owner, ConditionalUserProperty property) {
        this.owner = owner;
        this.property = property;
    }

    @Override
    public final void run() {
        owner.impl.ensureInitialized();
        owner.impl.deleteConditionalUserProperty(property);
    }
}
