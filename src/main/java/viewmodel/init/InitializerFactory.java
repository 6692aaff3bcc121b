/*
 * Creates view models by scanning the registered Initializer pairs for an exact class match and
 * invoking each matching function with the creation extras. The single-argument create always
 * throws, so callers must pass extras; a miss, or a function returning no ViewModel, ends in
 * IllegalArgumentException.
 */
package viewmodel.init;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class InitializerFactory implements ViewModelProvider.Factory {
    private final Initializer[] initializers;

    public InitializerFactory(Initializer... initializers) {
        Intrinsics.checkNotNullParameter(initializers, "initializers");
        this.initializers = initializers;
    }

    @Override
    public <T extends ViewModel> T create(Class<T> modelClass) {
        throw new UnsupportedOperationException("This factory needs CreationExtras: call create(modelClass, extras)");
    }
    public <T extends ViewModel> T create(Class<T> modelClass,
            CreationExtras extras) {
        Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        Intrinsics.checkNotNullParameter(extras, "extras");
        ViewModel viewModel = null;
        // The last initializer registered for the class wins.
        for (Initializer initializer : initializers) {
            if (Intrinsics.areEqual(initializer.getClazz$lifecycle_viewmodel_release(), modelClass)) {
                Object invoke = initializer.getInitializer$lifecycle_viewmodel_release().invoke(extras);
                // A match whose function returns a non-ViewModel resets the result to null, so if
                // the last match does that, an earlier match's view model is dropped and the call
                // throws.
                viewModel = (invoke instanceof ViewModel) ? (ViewModel) invoke : null;
            }
        }
        if (viewModel != null) {
            return ((T) viewModel);
        } else {
            throw new IllegalArgumentException("No initializer set for given class " + modelClass.getName());
        }
    }

}
