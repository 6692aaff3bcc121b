/*
 * Logging front end bound to one level and two flags. Each method forwards the message and up to
 * three arguments to LogCore.logFormatted, passing null for unused slots. The flags are passed
 * through unchanged as the primary and secondary arguments.
 */
package app.measurement;

public final class LogEmitter {
    private final LogCore owner;
    private final int level;
    /**
     * Passed through as logFormatted's primary argument.
     */
    private final boolean primary;
    private final boolean secondary;

    LogEmitter(LogCore owner, int level, boolean primary, boolean secondary) {
        this.owner = owner;
        this.level = level;
        this.primary = primary;
        this.secondary = secondary;
    }

    public final void log(String s) {
        owner.logFormatted(level, primary, secondary, s, null, null, null);
    }

    public final void logWith3Args(String s, Object o, Object obj, Object obj3) {
        owner.logFormatted(level, primary, secondary, s, o, obj, obj3);
    }

    public final void logWith2Args(String s, Object o, Object obj) {
        owner.logFormatted(level, primary, secondary, s, o, obj, null);
    }

    public final void logWith1Arg(String s, Object o) {
        owner.logFormatted(level, primary, secondary, s, o, null, null);
    }

}
