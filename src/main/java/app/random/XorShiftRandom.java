/*
 * Kotlin random generator over five ints of xorshift state and a counter; each step shifts the
 * words along, mixes the old first and last words into a new last word, and adds the counter.
 */
package app.random;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.random.RandomKt;

import java.io.Serializable;

public final class XorShiftRandom extends kotlin.random.Random implements Serializable {
    private static final ConstructorMarker companion = new ConstructorMarker(null);
    private int x;
    private int y;
    private int z;
    private int w;
    private int v;
    private int addend;

    public XorShiftRandom(int x, int y, int z, int w, int v, int addend) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.w = w;
        this.v = v;
        this.addend = addend;

        // An all-zero xorshift state never changes, so at least one of x to v must be non-zero;
        // addend is not part of this check.
        if ((this.x | this.y | this.z | this.w | this.v) == 0) {
            throw new IllegalArgumentException("Initial state must have at least one non-zero element.");
        }

        // Steps the state 64 times before any value is handed out.
        for (int i = 0; i < 64; i++) {
            nextInt()
            ;
        }
    }

    @Override
    public int nextBits(int bitCount) {
        return RandomKt.takeUpperBits(this.nextInt(), bitCount);
    }

    @Override
    public int nextInt() {
        int t, tv;

        t = x;
        t ^= t >>> 2;
        x = y;
        y = z;
        z = w;

        tv = v;
        w = tv;
        v = t ^ (t << 1) ^ tv ^ (tv << 4);

        this.addend += 362437;
        return v + this.addend;
    }

    public XorShiftRandom(int seed1, int seed2) {
        // v = ~seed1 and x = seed1 are never both zero, e.g. seed1 = 0 gives v = -1, so this
        // constructor never throws.
        this(seed1, seed2, 0, 0, ~seed1, seed1 << 10 ^ (seed2 >>> 4));
    }

    private static final class ConstructorMarker {
        public ConstructorMarker(DefaultConstructorMarker marker) {
            this();
        }

        private ConstructorMarker() {
        }
    }


}
