package transport;

import com.google.android.datatransport.runtime.EventInternal;

/**
 * Client interface responsible for sending requests to a backend.
 *
 */
public interface BackendClient {

  /**
   * Sends a {@link BackendRequest} and returns the corresponding {@link BackendResponse}.
   */
  BackendResponse send(BackendRequest request);

  /**
   * Decorates an event.
   */
  EventInternal decorate(EventInternal event);
}
