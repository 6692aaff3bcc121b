package viewmodel.init;

import androidx.lifecycle.ViewModel;

import b4.l_2;

import c4.u_2;

/**
 * Pairs a view model class with the function InitializerFactory invokes on the creation extras
 * when asked for that class.
 */
public final class Initializer {
    private final Class<ViewModel> clazz;
    private final l_2 initializer;

    public Initializer(Class<ViewModel> clazz, l_2 initializer) {
        u_2.checkNotNullParameter(clazz, "clazz");
        u_2.checkNotNullParameter(initializer, "initializer");
        this.clazz = clazz;
        this.initializer = initializer;
    }

    public final Class<ViewModel> getClazz$lifecycle_viewmodel_release() {
        return clazz;
    }

    public final l_2 getInitializer$lifecycle_viewmodel_release() {
        return initializer;
    }
}
