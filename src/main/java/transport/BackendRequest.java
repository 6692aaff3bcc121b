/*
 * Describes a request as a batch of events plus an optional extras byte array, assembled through a
 * Builder backed by BackendRequestImpl.Builder.
 */
package transport;

import com.google.android.datatransport.runtime.EventInternal;

/**
 * A request to a backend: a batch of events with optional extras.
 */
public abstract class BackendRequest {

  /**
   * Sets only the events and never calls setExtras.
   */
  public static BackendRequest create(Iterable<EventInternal> events) {
    return builder().setEvents(events).build();
  }

  public static Builder builder() {
    return new BackendRequestImpl.Builder();
  }


  public abstract Iterable<EventInternal> getEvents();

  public abstract byte[] getExtras();

  /**
   * Builder class for {@link BackendRequest}
   *
   */
  public abstract static class Builder {

    public abstract Builder setEvents(Iterable<EventInternal> value);

    public abstract Builder setExtras(byte[] value);

    public abstract BackendRequest build();
  }

}
