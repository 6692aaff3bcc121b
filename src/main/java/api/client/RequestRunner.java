/*
 * Single entry point that starts the request on a given client.
 */
package api.client;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public interface RequestRunner {
    PendingResult run(GoogleApiClient client);
}
