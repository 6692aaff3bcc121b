/*
 * Task that RequestRunnerImpl passes to client.execute; doExecute casts the framework's client to
 * CommonClient, takes its service and calls requestStatus with a ResultCallback bound to this
 * task, so the status reply becomes the call's result.
 */
package api.client;

import android.os.RemoteException;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

final class ServiceRequest extends ApiResultTask {
    ServiceRequest(RequestRunnerImpl requestRunner, GoogleApiClient client) {
        super(client);
    }

    @Override
    protected void doExecute(Api.AnyClient rawClient) throws RemoteException {
        CommonClient client = (CommonClient) rawClient;
        CommonService service = (CommonService) client.getService();
        service.requestStatus(new ResultCallback(this));
    }
}
