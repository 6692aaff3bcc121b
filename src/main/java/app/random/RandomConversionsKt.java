/*
 * Converts between Kotlin and Java random generators, returning the wrapped object when the input
 * is already a wrapper instead of wrapping it again.
 */
package app.random;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.AbstractPlatformRandom;

import java.util.Random;

public abstract class RandomConversionsKt {

    public static final Random asJavaRandom(kotlin.random.Random random) {
        Intrinsics.checkNotNullParameter(random, "<this>");
        // Only AbstractPlatformRandom subclasses can be unwrapped; any other Kotlin Random, or one
        // whose getImpl gives null, gets a new JavaRandomWrapper.
        AbstractPlatformRandom platformRandom = random instanceof AbstractPlatformRandom ? (AbstractPlatformRandom) random : null;
        Random impl = platformRandom != null ? platformRandom.getImpl() : null;
        return impl != null ? impl : new JavaRandomWrapper(random);
    }

    public static final kotlin.random.Random asKotlinRandom(Random random) {
        Intrinsics.checkNotNullParameter(random, "<this>");
        JavaRandomWrapper javaWrapper = random instanceof JavaRandomWrapper ? (JavaRandomWrapper) random : null;
        kotlin.random.Random impl = javaWrapper != null ? javaWrapper.getImpl() : null;
        return impl != null ? impl : new KotlinRandomWrapper(random);
    }

    // Joins the high and low bits into a 53-bit value and scales it by 2^-53.
    public static final double doubleFromParts(int high26Bits, int low27Bits) {
        // The divisor equals 2^53; e.g. high 1 and low 0 give 2^27 / 2^53 = 2^-26.
        return (double) (((long) high26Bits << 27) + low27Bits) / 9.007199254740992E15;
    }

}
