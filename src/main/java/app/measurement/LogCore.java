/*
 * Formats measurement log lines. Each goes to logcat at once, or to a ConfigLogTask run on the
 * executor, or both. formatMessage builds the text in both cases.
 */
package app.measurement;

import android.util.Log;

/**
 * Writes measurement log lines to logcat and, through ConfigLogTask, to the persisted config.
 */
class LogCore extends ServiceDelegate {
    private static final String TAG = "Measurement";
    // Resolved by ConfigLogTask on first use.
    char modeChar;
    long configCode = -1L;

    LogCore(AppContext ctx) {
        super(ctx);
    }

    void logRaw(int level, String message) {
        Log.println(level, TAG, message);
    }

    /**
     * The message, then ": " and the non-null arguments separated by ", ". For the persisted store
     * a Throwable is written as its class name only.
     */
    static String formatMessage(boolean persisted, String message, Object first, Object second, Object third) {
        // A null message starts the text empty.
        StringBuilder builder = new StringBuilder(message == null ? "" : message);
        String separator = ": ";
        // Null arguments are skipped without leaving a gap: message "fail" with arguments (null,
        // 3, an IOException) gives "fail: 3, java.io.IOException" when persisted. Otherwise the
        // exception's own toString is used.
        for (Object arg : new Object[] {first, second, third}) {
            if (arg == null) {
                continue;
            }
            builder.append(separator).append(persisted && arg instanceof Throwable ? arg.getClass().getName() : arg);
            separator = ", ";
        }
        return builder.toString();
    }

    void logFormatted(int level, boolean primary, boolean secondary, String message, Object first, Object second, Object third) {
        if (primary) {
            // The logcat line is written on the calling thread.
            logRaw(level, formatMessage(false, message, first, second, third));
        }
        if (secondary) {
            // The persisted copy is written later, on the executor, so the caller does not wait
            // for it.
            getExecutor().execute(new ConfigLogTask(this, level, message, first, second, third));
        }
    }
}
