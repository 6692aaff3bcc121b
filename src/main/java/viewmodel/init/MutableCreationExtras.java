package viewmodel.init;

import c4.p_2;
import c4.u_2;

public final class MutableCreationExtras extends CreationExtras {
    public MutableCreationExtras(CreationExtras initialExtras) {
        u_2.checkNotNullParameter(initialExtras, "initialExtras");
        // Entries are copied into this object's own map, so later set calls leave initialExtras
        // unchanged.
        this.getMap$lifecycle_viewmodel_release().putAll(initialExtras.getMap$lifecycle_viewmodel_release());
    }

    public MutableCreationExtras() {
        // Mask bit 0 set, so this starts from EmptyExtras.INSTANCE.
        this(null, 1, (p_2)null);
    }

    @Override
    public <T> T get(Key key) {
        u_2.checkNotNullParameter(key, "key");
        //noinspection unchecked
        return (T) this.getMap$lifecycle_viewmodel_release().get(key);
    }

    public final <T> void set(Key key, T t) {
        u_2.checkNotNullParameter(key, "key");
        // A null value is stored, and get then returns null as for an absent key.
        this.getMap$lifecycle_viewmodel_release().put(key, t);
    }

    // Uses EmptyExtras when bit 0 of the mask is set.
    public MutableCreationExtras(CreationExtras initialExtras, int mask, p_2 marker) {
        this((mask & 1) != 0 ? (CreationExtras)EmptyExtras.INSTANCE : initialExtras);
    }
}
