/*
 * Hands a new ServiceRequest to client.execute and returns its PendingResult, which completes when
 * ResultCallback sets a Status.
 */
package api.client;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

final public class RequestRunnerImpl implements RequestRunner {
    @Override
    final public PendingResult run(GoogleApiClient client) {
        return client.execute(new ServiceRequest(this, client));
    }
}
