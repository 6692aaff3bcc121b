/*
 * Immutable value type behind BackendResponse, with equality over status and wait time. equals
 * accepts any BackendResponse and compares it through its getters.
 */
package transport;

final class BackendResponseImpl extends BackendResponse {

  private final BackendResponse.Status2 status;
  private final long nextRequestWaitMillis;

  BackendResponseImpl(BackendResponse.Status2 status, long nextRequestWaitMillis) {
    // Status must never be null, because equals and hashCode dereference it.
    if (status == null) {
      throw new NullPointerException("Null status");
    }
    this.status = status;
    this.nextRequestWaitMillis = nextRequestWaitMillis;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof BackendResponse) {
      BackendResponse that = (BackendResponse) o;
      return (this.status.equals(that.getStatus()))
           && (this.nextRequestWaitMillis == that.getNextRequestWaitMillis());
    }
    return false;
  }

  @Override
  public long getNextRequestWaitMillis() {
    return nextRequestWaitMillis;
  }

  @Override
  public BackendResponse.Status2 getStatus() {
    return status;
  }

  @Override
  public int hashCode() {
    // Multiplies and XORs by 1000003 for each field, over the same fields that equals compares.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= status.hashCode();
    h$ *= 1000003;
    // Folds the 64-bit wait into 32 bits by XORing its high and low halves: 5 folds to 5, while -1
    // folds to 0.
    h$ ^= (int) ((nextRequestWaitMillis >>> 32) ^ nextRequestWaitMillis);
    return h$;
  }


  @Override
  public String toString() {
    return "BackendResponse{"
         + "status=" + status
         + ", "
         + "nextRequestWaitMillis=" + nextRequestWaitMillis
        + "}";
  }

}
