/*
 * Callback interface that receives the integer status code of a request.
 */
package api.client;

import android.os.IInterface;

public interface StatusCallbacks extends IInterface {
    void onStatusCode(int statusCode);
}
