/*
 * Runnable that holds a name and timestamp and passes them to the event sink's setUserProperty
 * when run, so the call can be deferred.
 */
package app.measurement;

final class SetUserPropertyTask implements Runnable {

    private final EventSink sink;
    private final String name;
    private final long timestamp;

    SetUserPropertyTask(EventSink sink, String name, long timestamp) {
        this.sink = sink;
        this.name = name;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        sink.setUserProperty(name, timestamp);
    }
}
