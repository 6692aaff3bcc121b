package app.events;

import com.google.android.datatransport.Priority;

/**
 * Events are built only through these factories; each one fixes the priority and rejects a null
 * payload.
 */
public abstract class Event {

  /** Create an event of {@code Priority.DEFAULT} with code.
   * @throws NullPointerException if {@code payload} is null
   */
  public static <T> Event ofData(int code, T payload) {
    // The int code is boxed to Integer, so events made with a code never have a null code.
    return new AutoEvent(code, payload, Priority.DEFAULT);
  }

  /** Create an event of {@code Priority.VERY_LOW} with code.
   * @throws NullPointerException if {@code payload} is null
   */
  public static <T> Event ofTelemetry(int code, T payload) {
    return new AutoEvent(code, payload, Priority.VERY_LOW);
  }

  /** Create an event of {@code Priority.HIGHEST} with code.
   * @throws NullPointerException if {@code payload} is null
   */
  public static <T> Event ofUrgent(int code, T payload) {
    return new AutoEvent(code, payload, Priority.HIGHEST);
  }

  /** Create an event of {@code Priority.DEFAULT} without code.
   * @throws NullPointerException if {@code payload} is null
   */
  public static <T> Event ofData(T payload) {
    // Without a code, getCode() returns null, and such an event equals only events that also have
    // no code.
    return new AutoEvent(null, payload, Priority.DEFAULT);
  }

  /** Create an event of {@code Priority.VERY_LOW} without code.
   * @throws NullPointerException if {@code payload} is null
   */
  public static <T> Event ofTelemetry(T payload) {
    return new AutoEvent(null, payload, Priority.VERY_LOW);
  }

  /** Create an event of {@code Priority.HIGHEST} without code.
   * @throws NullPointerException if {@code payload} is null
   */
  public static <T> Event ofUrgent(T payload) {
    return new AutoEvent(null, payload, Priority.HIGHEST);
  }

  public abstract Integer getCode();

  public abstract Object getPayload();

  public abstract Priority getPriority();

}
