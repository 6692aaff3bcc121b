/*
 * Lets pending work be flushed to the service or dropped.
 */
package app.measurement;

/**
 * Holds work waiting for the service.
 */
interface PendingQueue {
    void flushPending();
    void clearPending();
}
