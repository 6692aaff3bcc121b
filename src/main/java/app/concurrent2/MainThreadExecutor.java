/*
 * Runs each submitted task on the thread of the given Looper by posting it to a Handler bound to
 * that Looper, so execute returns without waiting for the task.
 */
package app.concurrent2;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class MainThreadExecutor implements Executor {
    private final Handler handler;
    public MainThreadExecutor(Looper looper)
    {
        handler = new Handler(looper);
    }
    @Override
    public void execute(Runnable command) {
        handler.post(command);
    }
}
