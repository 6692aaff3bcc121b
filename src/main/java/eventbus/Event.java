package eventbus;

import com.google.android.gms.common.internal.Preconditions;

public class Event {
  private final Class type;
  private final Object payload;

  /**
   * Both type and payload pass through Preconditions.checkNotNull; the results are stored in final
   * fields.
   */
  public Event(Class<Object> p_type, Object p_payload) {
    type = Preconditions.checkNotNull(p_type);
    payload = Preconditions.checkNotNull(p_payload);
  }

  public Object getPayload() {
    return payload;
  }

  public Class<Object> getType() {
    return type;
  }

  @Override
  public String toString() {
    return String.format("Event{type: %s, payload: %s}", type, payload);
  }
}
