/*
 * Immutable Event holding an optional code, a payload and a priority. The constructor rejects a
 * null payload or priority but allows a null code, which the code-less factories pass. Equality
 * and hashing are value-based over all three fields.
 */
package app.events;

import com.google.android.datatransport.Priority;

final class AutoEvent extends Event {
  AutoEvent(Integer code, Object payload, Priority priority) {
    this.code = code;
    if (payload == null)
      throw new NullPointerException("Null payload");
    this.payload = payload;
    if (priority == null)
      throw new NullPointerException("Null priority");
    this.priority = priority;
  }

  @Override public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Event and compares through its getters, so it can equal another Event
    // implementation with the same values.
    if (o instanceof Event) {
      Event that = (Event) o;
      return (this.code == null ? that.getCode() == null : this.code.equals(that.getCode()))
           && this.payload.equals(that.getPayload())
           && this.priority.equals(that.getPriority());
    }
    return false;
  }

  @Override public Integer getCode() {
    return code;
  }

  @Override public Object getPayload() {
    return payload;
  }

  @Override public Priority getPriority() {
    return priority;
  }

  @Override public int hashCode() {
    // Multiplying before each XOR makes the field order matter, and a null code contributes 0.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.code == null ? 0 : this.code.hashCode();
    h$ *= 1000003;
    h$ ^= this.payload.hashCode();
    h$ *= 1000003;
    h$ ^= this.priority.hashCode();
    return h$;
  }

  @Override public String toString() {
    return "Event{"
        + "code=" + code + ", "
        + "payload=" + payload + ", "
        + "priority=" + priority
        + "}";
  }

  private final Integer code;
  private final Object payload;
  private final Priority priority;

}
