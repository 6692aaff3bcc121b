/*
 * Holds the events and extras of one backend request. The constructor is private, so instances
 * come only from the nested Builder, which fills both values through its setters.
 */
package transport;

import com.google.android.datatransport.runtime.EventInternal;

final class BackendRequestImpl extends BackendRequest {

  private final Iterable<EventInternal> events;
  /**
   * The array is kept as passed, not copied, so later changes by the caller show through.
   */
  private final byte[] extras;

  private BackendRequestImpl(Iterable<EventInternal> events, byte[] extras) {
    this.events = events;
    this.extras = extras;
  }

  @Override
  public Iterable<EventInternal> getEvents() {
    return events;
  }

  @Override
  public byte[] getExtras() {
    return extras;
  }

  static final class Builder extends BackendRequest.Builder {
    /**
     * A value never set stays null in the built request.
     */
    private Iterable<EventInternal> events;
    private byte[] extras;

    @Override
    public BackendRequest.Builder setEvents(Iterable<EventInternal> value) {
      this.events = value;
      return this;
    }

    @Override
    public BackendRequest.Builder setExtras(byte[] value) {
      this.extras = value;
      return this;
    }

    @Override
    public BackendRequest build() {
      // Each build makes a new request from the values set so far; the builder can be reused.
      return new BackendRequestImpl(events, extras);
    }
  }
}
