package app.measurement;

/**
 * A measurement service handed out by AppContext.
 */
interface Scheduler {
}
