/*
 * Callable that first ensures the measurement implementation is initialized. It then runs the same
 * package query as PackageQueryCallable, but with a package name passed in directly instead of
 * taken from AppInfo.
 */
package app.measurement;

import java.util.concurrent.Callable;

final class ThreeStringQueryCallable implements Callable {
    private final AppMeasurementContext owner;
    private final String packageName;
    private final String origin;
    private final String name;

    ThreeStringQueryCallable(AppMeasurementContext owner, String packageName, String origin, String name) {
        this.owner = owner;
        this.packageName = packageName;
        this.origin = origin;
        this.name = name;
    }

    @Override
    public final Object call() {
        owner.impl.ensureInitialized();
        return owner.impl.getQueryDelegate().queryByPackage(packageName, origin, name);
    }
}
