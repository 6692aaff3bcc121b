/*
 * Writable creation extras: construction copies the entries of another extras' map into its own,
 * after which get and set work directly on that map.
 */
package viewmodel.init;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MutableCreationExtras extends CreationExtras {
    public MutableCreationExtras(CreationExtras initialExtras) {
        Intrinsics.checkNotNullParameter(initialExtras, "initialExtras");
        this.getMap$lifecycle_viewmodel_release().putAll(initialExtras.getMap$lifecycle_viewmodel_release());
    }

    public MutableCreationExtras() {
        // Passes mask 1, so the copy is taken from EmptyExtras.INSTANCE rather than from the null
        // argument.
        this(null, 1, (DefaultConstructorMarker)null);
    }

    @Override
    public <T> T get(Key key) {
        Intrinsics.checkNotNullParameter(key, "key");
        //noinspection unchecked
        return (T) this.getMap$lifecycle_viewmodel_release().get(key);
    }

    /**
     * A stored null reads back the same as an absent key.
     */
    public final <T> void set(Key key, T t) {
        Intrinsics.checkNotNullParameter(key, "key");
        this.getMap$lifecycle_viewmodel_release().put(key, t);
    }

    // Uses EmptyExtras when bit 0 of the mask is set.
    public MutableCreationExtras(CreationExtras initialExtras, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? (CreationExtras)EmptyExtras.INSTANCE : initialExtras);
    }
}
