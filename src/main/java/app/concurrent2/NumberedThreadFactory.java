/*
 * Creates threads through the platform default thread factory. Each task is wrapped in an
 * EnglishContent constructed with 0. Each thread is named with the given name plus a sequence
 * number in brackets, and the number is kept per factory instance. With the name "io", the first
 * two threads are io[0] and io[1].
 */
package app.concurrent2;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NumberedThreadFactory implements ThreadFactory
{
    /**
     * Starts at 0, and getAndIncrement keeps the numbers distinct even when several threads create
     * threads at the same moment.
     */
    private final AtomicInteger counter = new AtomicInteger();
    private final ThreadFactory delegate = Executors.defaultThreadFactory();
    private final String name;
    private final int flags;

    /**
     * Constructs a new {@link NumberedThreadFactory}.
     *
     * @param name
     *          The name to apply to the threads as they are created.
     */
    public NumberedThreadFactory(String name) {
        this(name, 0);
    }

    private NumberedThreadFactory(String name, int priority) {
        this.name = Preconditions.checkNotNull(name, "Name must not be null");
        this.flags = 0;
    }

    @Override
    public Thread newThread(Runnable r) {
        final EnglishContent context = new EnglishContent(r, 0);
        final Thread t = delegate.newThread(context);
        t.setName(name + "[" + counter.getAndIncrement() + "]");
        return t;
    }
}
