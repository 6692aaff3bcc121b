/*
 * Adds hooks that bracket each task run through the pipeline.
 */
package app.measurement;

/**
 * An AppContext that runs tasks between a begin and an end hook.
 */
interface Pipeline extends AppContext {
    void beginTask();
    void runTask(Runnable task);
    void endTask();
}
