package app.random;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Random;

import org.junit.Test;

import kotlin.random.RandomKt;

public class XorShiftRandomTest {

    @Test
    public void drawsKotlinsXorwowSequence() {
        long seed = 0x1234567890abcdefL;
        // Kotlin's Random(seed) is the same xorwow generator seeded with the seed's low and high halves.
        kotlin.random.Random expected = RandomKt.Random(seed);
        XorShiftRandom random = new XorShiftRandom((int) seed, (int) (seed >> 32));
        Random javaView = RandomConversionsKt.asJavaRandom(random);
        for (int i = 0; i < 20; i++) {
            assertEquals(expected.nextInt(), random.nextInt());
            assertEquals(expected.nextInt(100), javaView.nextInt(100));
            assertEquals(expected.nextDouble(), javaView.nextDouble(), 0.0);
        }
        assertSame(random, RandomConversionsKt.asKotlinRandom(javaView));
    }
}
