/*
 * Lets a component flush its pending work or throw it away.
 */
package app.measurement;

/**
 * A component with pending work of its own.
 */
interface AppComponent {
    void flushPending();
    void clearPending();
}
