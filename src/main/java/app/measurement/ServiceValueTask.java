/*
 * Captures the origin, name, value and timestamp, then calls recordValue with them when run, so
 * the value can be recorded later on another thread.
 */
package app.measurement;

final class ServiceValueTask implements Runnable {
  private final EventRecorder service;
  private final String origin;
  private final String name;
  private final Object value;
  private final long timestamp;

  ServiceValueTask(EventRecorder service, String origin, String s, Object o, long l) {
    this.service = service;
    this.origin = origin;
    name = s;
    value = o;
    timestamp = l;
  }

  @Override
  public final void run() {
    this.service.recordValue(origin, name, value, timestamp);
  }
}
