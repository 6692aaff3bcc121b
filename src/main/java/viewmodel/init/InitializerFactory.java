package viewmodel.init;

import androidx.lifecycle.J_2;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import c4.u_2;

/**
 * Creates view models by matching the requested class against the initializers given at
 * construction.
 */
public final class InitializerFactory implements ViewModelProvider.Factory {
    private final Initializer[] initializers;

    public InitializerFactory(Initializer... initializers) {
        u_2.checkNotNullParameter(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        return J_2.a(this,modelClass);
    }
    @Override
    public <T extends ViewModel> T create(Class<T> modelClass,
            CreationExtras extras) {
        u_2.checkNotNullParameter(modelClass, "modelClass");
        u_2.checkNotNullParameter(extras, "extras");
        ViewModel viewModel = null;
        // The last initializer registered for the class wins.
        for (Initializer initializer : initializers) {
            // Matching is by exact class equality, so a registration for a subclass or superclass
            // does not match.
            if (u_2.areEqual(initializer.getClazz$lifecycle_viewmodel_release(), modelClass)) {
                Object invoke = initializer.getInitializer$lifecycle_viewmodel_release().invoke(extras);
                viewModel = (invoke instanceof ViewModel) ? (ViewModel) invoke : null;
            }
        }
        // Also thrown when the last match returned null or a non-ViewModel.
        if (viewModel != null) {
            return ((T) viewModel);
        } else {
            throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
        }
    }

}
