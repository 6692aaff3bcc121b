/*
 * Hands out one cached thread pool that is shared by all callers. Threads are created as needed,
 * idle ones are reused, and idle threads end after 60 seconds.
 */
package app.concurrent;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Shared executors: onBackgroundThread runs work off the main thread.
 */
public class BackgroundExecutor {
    private static final Executor BACKGROUND = Executors.newCachedThreadPool();

    public static Executor onBackgroundThread() {
        return BACKGROUND;
    }
}
