package app.concurrent2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThreadFactoriesTest {

    @Test
    public void threadsAreNamedAndRunTheTask() throws Exception {
        List<String> ran = new ArrayList<>();
        Runnable task = () -> { synchronized (ran) { ran.add(Thread.currentThread().getName()); } };
        NumberedThreadFactory numbered = new NumberedThreadFactory("io");
        Thread[] threads = { numbered.newThread(task), numbered.newThread(task), new NamedThreadFactory("db").newThread(task) };
        for (Thread t : threads) { t.start(); t.join(); }
        assertEquals(List.of("io[0]", "io[1]", "db"), ran);
    }

    @Test
    public void mainThreadExecutorQueuesInOrder() {
        List<Integer> ran = new ArrayList<>();
        MainThreadExecutor executor = new MainThreadExecutor(Looper.getMainLooper());
        executor.execute(() -> ran.add(1));
        executor.execute(() -> ran.add(2));
        assertEquals(List.of(), ran);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(1, 2), ran);
    }
}
