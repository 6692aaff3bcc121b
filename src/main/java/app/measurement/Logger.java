/*
 * Declares the measurement task and timestamp hooks and gives ready-made error and warning
 * emitters over the LogCore.
 */
package app.measurement;

/**
 * Runs the measurement tasks and reports through the context's LogCore.
 */
abstract class Logger extends ServiceDelegate {
    Logger(AppContext ctx) {
        super(ctx);
    }

    final LogEmitter error() {
        // 6 and 5 match android.util.Log's ERROR and WARN priorities.
        return new LogEmitter(getLogCore(), 6, true, true);
    }

    final LogEmitter warning() {
        return new LogEmitter(getLogCore(), 5, true, true);
    }

    abstract String getVerbose();

    abstract void runFirstTask();

    abstract void runSecondTask();

    abstract void handleTimestamp(long timestamp);
}
