/*
 * Base for API calls whose failure result is the failing Status itself, which works because Status
 * implements Result.
 */
package api.client;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

abstract class ApiResultTask extends ApiTask {
    public ApiResultTask(GoogleApiClient client) {
        super(client);
    }

    @Override
    public Result createFailedResult(Status status) {
        return status;
    }
}
