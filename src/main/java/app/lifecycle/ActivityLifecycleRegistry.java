/*
 * Tracks live activities for the whole app under ids built from the class name and identity hash.
 * Callers report lifecycle changes through the reg methods. All methods are synchronized on the
 * one instance, so they can be called from any thread.
 */
package app.lifecycle;

import android.app.Activity;

import java.util.LinkedHashMap;

/**
 * Keeps the activities that are created and not yet destroyed, oldest first, under an id of
 * their own.
 */
public class ActivityLifecycleRegistry {

    private static final ActivityLifecycleRegistry instance = new ActivityLifecycleRegistry();

    private final LinkedHashMap<String, Activity> aliveActivities = new LinkedHashMap<>();

    public static ActivityLifecycleRegistry getInstance() {
        return instance;
    }

    private static String idOf(Activity activity) {
        // The identity hash keeps two instances of the same activity class apart.
        return activity.getClass().getName() + "@" + System.identityHashCode(activity);
    }

    public synchronized void regOnCreateState(Activity activity) {
        // The map keeps insertion order, so activities are listed oldest first. Calling this again
        // for an activity replaces its entry without moving it.
        aliveActivities.put(idOf(activity), activity);
    }

    public synchronized void regOnResumeState(Activity activity) {
        // An activity that did not report its creation is taken in when it comes to the front.
        aliveActivities.putIfAbsent(idOf(activity), activity);
    }

    public synchronized void regOnPauseState(Activity activity) {
        // A paused activity is still alive: it stays in the list until it is destroyed.
    }

    public synchronized void regOnDestroyState(Activity activity) {
        aliveActivities.remove(idOf(activity));
    }

    public synchronized String[] getAliveIDs() {
        // Returns a copy of the ids, which later registrations do not change.
        return aliveActivities.keySet().toArray(new String[0]);
    }

    public synchronized Activity getActivity(String id) {
        // Returns null for an id that is unknown or already destroyed.
        return aliveActivities.get(id);
    }
}
