/*
 * Base for view model creation extras: every instance owns an insertion-ordered map reached
 * through the accessor, and subclasses define how get reads by key. EmptyExtras is a shared
 * singleton whose get always returns null.
 */
package viewmodel.init;

import kotlin.jvm.internal.Intrinsics;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class CreationExtras {

    public static final class EmptyExtras extends CreationExtras {
        public static final EmptyExtras INSTANCE = new EmptyExtras();
        private EmptyExtras() {}

        @Override
        public <T> T get(Key key) {
            Intrinsics.checkNotNullParameter(key, "key");
            return null;
        }
    }

    private final Map<Key, Object> map = new LinkedHashMap<>();

    public final Map<Key, Object> getMap$lifecycle_viewmodel_release() {
        return map;
    }

    public abstract <T> T get(Key key);

    public interface Key {
    }
}
