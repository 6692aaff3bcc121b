package transport;

import t0.i_2;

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
  i_2 decorate(i_2 event);
}
