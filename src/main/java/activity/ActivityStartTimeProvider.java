/*
 * Supplies, as a long, the time an activity started.
 */
package activity;

public interface ActivityStartTimeProvider {
    long getTimeActivityStarted();
}
