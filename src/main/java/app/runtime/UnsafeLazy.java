package app.runtime;

import java.io.Serializable;

import b4.Initializer;
import c4.NullCheck;

/**
 * Computes the value on the first getValue call and caches it; no locking is done.
 */
public final class UnsafeLazy<T> implements Language<T>, Serializable {
    private Initializer<? extends T> initializer;
    private Object value;

    public UnsafeLazy(Initializer<? extends T> initializer) {
        NullCheck.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this.value = UninitializedValue.INSTANCE;
    }

    @Override
    public T getValue() {
        if (this.value == UninitializedValue.INSTANCE) {
            Initializer<? extends T> currentInitializer = this.initializer;
            NullCheck.checkNotNull(currentInitializer);
            this.value = currentInitializer.invoke();
            // Dropping the initializer after use lets whatever it captured be freed.
            this.initializer = null;
        }
        return (T) this.value;
    }

    @Override
    public boolean isInitialized() {
        return this.value != UninitializedValue.INSTANCE;
    }

    @Override
    public String toString() {
        // Does not trigger computation; an uninitialized value prints a fixed message.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
