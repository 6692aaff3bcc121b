/*
 * Adapts a Kotlin random generator so code that expects java.util.Random draws every value from
 * it; asJavaRandom builds it and asKotlinRandom unwraps it again through getImpl.
 */
package app.random;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Random;

/**
 * Presents a kotlin.random.Random as java.util.Random; every generator call is forwarded, so Random's
 * own seed state is never used.
 */
final class JavaRandomWrapper extends Random {
    private static final ConstructorMarker companion = new ConstructorMarker(null);

    public JavaRandomWrapper(kotlin.random.Random impl) {
        Intrinsics.checkNotNullParameter(impl, "impl");

        this.impl = impl;
    }

    /**
     * It has no initializer, so the true set by the superclass constructor's setSeed call survives
     * construction; an initializer would reset it to false and let one more setSeed through.
     */
    private boolean seeded;

    private final kotlin.random.Random impl;

    public final kotlin.random.Random getImpl() {
        return impl;
    }

    @Override
    protected int next(int bits) {
        // Random's other methods, such as nextGaussian and the streams, build on next, so they
        // also draw from impl.
        return impl.nextBits(bits);
    }

    @Override
    public boolean nextBoolean() {
        return impl.nextBoolean();
    }

    @Override
    public void nextBytes(byte[] bytes) {
        Intrinsics.checkNotNullParameter(bytes, "bytes");
        impl.nextBytes(bytes);
    }

    @Override
    public double nextDouble() {
        return impl.nextDouble();
    }

    @Override
    public float nextFloat() {
        return impl.nextFloat();
    }

    @Override
    public int nextInt() {
        return impl.nextInt();
    }

    @Override
    public long nextLong() {
        return impl.nextLong();
    }

    @Override
    public void setSeed(long seed) {
        // The first call comes from the Random constructor; later calls are rejected.
        if (seeded)
            throw new UnsupportedOperationException("Setting seed is not supported.");
        else seeded = true;
    }

    @Override
    public int nextInt(int bound) {
        // Forwarded as is; bound must be positive.
        return impl.nextInt(bound);
    }

    private static final class ConstructorMarker {
        public ConstructorMarker(DefaultConstructorMarker marker) {
            this();
        }

        private ConstructorMarker() {
        }
    }
}
