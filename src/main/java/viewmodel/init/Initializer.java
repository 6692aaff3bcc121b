/*
 * Pairs a view model class with a function that builds it from creation extras. Both are required
 * non-null at construction, and InitializerFactory matches on the class and invokes the function
 * with the extras.
 */
package viewmodel.init;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class Initializer {
    private final Class<ViewModel> clazz;
    private final Function1 initializer;

    public Initializer(Class<ViewModel> clazz, Function1 initializer) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.clazz = clazz;
        this.initializer = initializer;
    }

    public final Class<ViewModel> getClazz$lifecycle_viewmodel_release() {
        return clazz;
    }

    public final Function1 getInitializer$lifecycle_viewmodel_release() {
        return initializer;
    }
}
