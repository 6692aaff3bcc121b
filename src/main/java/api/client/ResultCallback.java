/*
 * Bridges the remote callback to the pending call: the incoming status code is wrapped in a Status
 * and set on the holder, which is the ServiceRequest that created this callback.
 */
package api.client;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.BaseImplementation;

final class ResultCallback extends NoOpStatusCallback {
    private final BaseImplementation.ResultHolder resultHolder;

    public ResultCallback(BaseImplementation.ResultHolder resultHolder) {
        this.resultHolder = resultHolder;
    }

    @Override
    final public void onStatusCode(int statusCode) {
        resultHolder.setResult(new Status(statusCode));
    }
}
