/*
 * Wraps a java.util.Random as a Kotlin Random; AbstractPlatformRandom supplies the Kotlin methods
 * from getImpl, and asJavaRandom unwraps the wrapper through that same getImpl.
 */
package app.random;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.random.AbstractPlatformRandom;

import java.io.Serializable;
import java.util.Random;

/**
 * Presents a java.util.Random as an AbstractPlatformRandom; impl must be non-null.
 */
final class KotlinRandomWrapper extends AbstractPlatformRandom implements Serializable {
    private static final ConstructorMarker companion = new ConstructorMarker(null);

    /**
     * Handed back unchanged, so asJavaRandom(asKotlinRandom(r)) returns r itself.
     */
    private final Random impl;

    public KotlinRandomWrapper(Random impl) {
        Intrinsics.checkNotNullParameter(impl, "impl");

        this.impl = impl;
    }

    @Override
    public Random getImpl() {
        return this.impl;
    }

    private static final class ConstructorMarker {
        public ConstructorMarker(DefaultConstructorMarker marker) {
            this();
        }

        private ConstructorMarker() {
        }
    }
}
