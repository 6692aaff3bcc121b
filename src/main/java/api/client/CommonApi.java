/*
 * Static fields initialize in textual order, so CLIENT_KEY and the ClientFactory exist before API
 * combines them; requestRunner is one shared RequestRunnerImpl.
 */
package api.client;

import com.google.android.gms.common.api.Api;

final public class CommonApi {

    final public static Api.ClientKey CLIENT_KEY = new Api.ClientKey();
    final private static Api.AbstractClientBuilder clientBuilder = new ClientFactory();
    final public static Api API = new Api("Common.API", clientBuilder, CLIENT_KEY);

    final public static RequestRunner requestRunner = new RequestRunnerImpl();

}
