/*
 * Creates threads through the platform default thread factory and gives every one of them the same
 * fixed name. Before the thread is built, each task is wrapped in an EnglishContent constructed
 * with 0. The name is checked for null once, in the constructor, so newThread never has to deal
 * with a missing name.
 */
package app.concurrent2;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory
{
    private final ThreadFactory delegate = Executors.defaultThreadFactory();
    private final String name;
    private final int flags;

    /**
     * Constructs a new {@link NamedThreadFactory}.
     *
     * @param name
     *          The name to apply to the threads as they are created.
     */
    public NamedThreadFactory(String name)
    {
        this(name, 0);
    }

    private NamedThreadFactory(String name, int priority) {
        // Preconditions.checkNotNull throws here on a null name, so construction fails instead of
        // newThread.
        this.name = Preconditions.checkNotNull(name, "Name must not be null");
        this.flags = 0;
    }

    @Override
    public Thread newThread(final Runnable r) {
        final EnglishContent context = new EnglishContent(r, 0);
        final Thread t = delegate.newThread(context);
        t.setName(name);
        return t;
    }
}
