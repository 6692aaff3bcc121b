/*
 * An Executor whose configuration methods each return a TaskExecutor, so calls can chain.
 */
package app.concurrent;

import java.util.concurrent.Executor;

public interface TaskExecutor extends Executor {
    TaskExecutor serially();
    TaskExecutor withThreadPoolSize(int size);
    TaskExecutor withTaskType(String taskType);
}
