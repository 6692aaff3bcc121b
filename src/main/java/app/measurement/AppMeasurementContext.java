/*
 * Holds the one implementation given at construction; the reference never changes.
 */
package app.measurement;

/**
 * Gives deferred tasks and queries the implementation they run against.
 */
final class AppMeasurementContext {
    final AppMeasurementImpl impl;

    AppMeasurementContext(AppMeasurementImpl impl) {
        this.impl = impl;
    }
}
