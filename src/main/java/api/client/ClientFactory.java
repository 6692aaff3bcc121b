/*
 * Builder registered in CommonApi.API that turns the framework's connection arguments into a
 * CommonClient, passing on the context, looper, settings and both connection listeners.
 */
package api.client;

import android.content.Context;
import android.os.Looper;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;

final class ClientFactory extends Api.AbstractClientBuilder {
    @Override
    public Api.Client buildClient(Context context, Looper looper, ClientSettings options,
            Object unused, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // The options object argument is dropped; only the other five arguments reach the client.
        return new CommonClient(context, looper, options, connectionCallbacks, onConnectionFailedListener);
    }
}
