package transport;

import t0.i_2;

/**
 * A request to a backend: a batch of events with optional extras.
 */
public abstract class BackendRequest {

  public static BackendRequest create(Iterable<i_2> events) {
    return builder().setEvents(events).build();
  }

  public static Builder builder() {
    return new BackendRequestImpl.Builder();
  }


  public abstract Iterable<i_2> getEvents();

  public abstract byte[] getExtras();

  /**
   * Builder class for {@link BackendRequest}
   *
   */
  public abstract static class Builder {

    public abstract Builder setEvents(Iterable<i_2> value);

    public abstract Builder setExtras(byte[] value);

    public abstract BackendRequest build();
  }

}
