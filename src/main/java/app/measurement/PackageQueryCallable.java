/*
 * Callable that first ensures the measurement implementation is initialized. It then queries
 * through its query delegate with the package name from the given AppInfo plus origin and name,
 * and returns that result.
 */
package app.measurement;

import java.util.concurrent.Callable;

final class PackageQueryCallable implements Callable {
    private final AppMeasurementContext owner;
    private final AppInfo info;
    private final String origin;
    private final String name;

    PackageQueryCallable(AppMeasurementContext owner, AppInfo info, String origin, String name) {
        this.owner = owner;
        this.info = info;
        this.origin = origin;
        this.name = name;
    }

    @Override
    public final Object call() {
        owner.impl.ensureInitialized();
        return owner.impl.getQueryDelegate().queryByPackage(info.packageName, origin, name);
    }
}
