/*
 * Implements Kotlin's Lazy by running the initializer on the first getValue and caching its result
 * in value. The code has no synchronization, so two threads that both see the sentinel may each
 * run the initializer. The sentinel, not null, marks the empty state.
 */
package app.runtime;

import java.io.Serializable;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class UnsafeLazy<T> implements Lazy<T>, Serializable {
    private Function0<? extends T> initializer;
    private Object value;

    public UnsafeLazy(Function0<? extends T> initializer) {
        Intrinsics.checkNotNullParameter(initializer, "initializer");
        this.initializer = initializer;
        this.value = UninitializedValue.INSTANCE;
    }

    @Override
    public T getValue() {
        if (this.value == UninitializedValue.INSTANCE) {
            Function0<? extends T> currentInitializer = this.initializer;
            Intrinsics.checkNotNull(currentInitializer);
            this.value = currentInitializer.invoke();
            // Dropping the initializer releases whatever it captured; after this point only the
            // cached value is read.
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
        // Checks isInitialized first, so printing never triggers the initializer.
        return isInitialized() ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }
}
