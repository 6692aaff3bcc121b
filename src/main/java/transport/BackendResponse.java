/*
 * Outcome of one backend send: a status plus a wait before the next request. Only ok takes a wait
 * from the caller; the three error factories fix it at -1.
 */
package transport;

public abstract class BackendResponse {

  public static BackendResponse fatalError() {
    return new BackendResponseImpl(Status2.FATAL_ERROR, -1L);
  }

  public static BackendResponse invalidPayload() {
    return new BackendResponseImpl(Status2.INVALID_PAYLOAD, -1L);
  }

  public static BackendResponse ok(long nextRequestWaitMillis) {
    return new BackendResponseImpl(Status2.OK, nextRequestWaitMillis);
  }

  public static BackendResponse transientError() {
    return new BackendResponseImpl(Status2.TRANSIENT_ERROR, -1L);
  }

  public abstract long getNextRequestWaitMillis();

  public abstract Status2 getStatus();

  public enum Status2 {
    OK,
    TRANSIENT_ERROR,
    FATAL_ERROR,
    INVALID_PAYLOAD
  }
}
