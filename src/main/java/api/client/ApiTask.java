/*
 * Binds each task in this package to CommonApi.API and to the caller's GoogleApiClient.
 */
package api.client;

import com.google.android.gms.common.api.GoogleApiClient;

abstract class ApiTask extends com.google.android.gms.common.api.internal.BaseImplementation.ApiMethodImpl {
    public ApiTask(GoogleApiClient client) {
        super(CommonApi.API, client);
    }
}
