/*
 * Runnable base that renames the running thread to a name formatted once at construction while
 * execute() runs, then restores the prior name.
 */
package app.util;

import okhttp3.internal.Util;

public abstract class NamedRunnable implements Runnable {
    protected final String threadName;

    public NamedRunnable(String format, Object... args) {
        this.threadName = Util.format(format, args);
    }

    @Override
    public final void run() {
        String oldThreadName = Thread.currentThread().getName();
        Thread.currentThread().setName(this.threadName);
        try {
            execute();
        } finally {
            // In finally so the old name returns even if execute() throws.
            Thread.currentThread().setName(oldThreadName);
        }
    }

    protected abstract void execute();
}
