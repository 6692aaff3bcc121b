/*
 * Kotlin Random whose backing java.util.Random is fetched from implStorage on each getImpl call; a
 * null value makes the non-null check throw.
 */
package app.random;

import kotlin.jvm.internal.Intrinsics;
import kotlin.random.AbstractPlatformRandom;

import java.util.Random;

public final class StoredImplRandom extends AbstractPlatformRandom {
    private final ImplStorage implStorage = new ImplStorage();

    @Override
    public Random getImpl() {
        Object obj = implStorage.get();
        Intrinsics.checkNotNullExpressionValue(obj, "implStorage.get()");
        return (Random) obj;
    }
}
