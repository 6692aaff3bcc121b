/*
 * Takes a user property name with its timestamp.
 */
package app.measurement;

interface EventSink {
    void setUserProperty(String name, long timestamp);
}
