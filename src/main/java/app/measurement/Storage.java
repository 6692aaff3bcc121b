/*
 * Returns stored conditional user properties that match a package, origin and name.
 */
package app.measurement;

import java.util.List;

/**
 * Stored measurement data, queried by package, origin and name.
 */
interface Storage {
    List<ConditionalUserProperty> queryByPackage(String packageName, String origin, String name);
}
