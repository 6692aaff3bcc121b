/*
 * Installs the Google Play Services security provider off the main thread and reports the outcome
 * to a listener. doInBackground runs installIfNeeded and turns the result into a status code: 0 on
 * success, otherwise the error code of the exception thrown. onPostExecute then runs on the main
 * thread and calls the listener's success callback, or its failure callback with the code and a
 * resolution intent.
 */
package app.services;

import com.google.android.gms.common.GoogleApiAvailabilityLight;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.security.ProviderInstaller;

import android.content.Context;
import android.os.AsyncTask;

/**
 * Runs the services installation in the background.
 */
final class InstallServicesTask extends AsyncTask {

    private final Context context;

    private final ProviderInstaller.ProviderInstallListener cb;

    InstallServicesTask(Context context, ProviderInstaller.ProviderInstallListener cb) {
        this.context = context;
        this.cb = cb;
    }

    /**
     * Neither exception is rethrown; a repairable failure yields its connection status code and an
     * unavailable one yields its errorCode.
     */
    private final Integer installServices(Void... vs) {
        try {
            ProviderInstaller.installIfNeeded(this.context);
            return Integer.valueOf(0);
        } catch (GooglePlayServicesRepairableException e) {
            return Integer.valueOf(e.getConnectionStatusCode());
        } catch (GooglePlayServicesNotAvailableException e) {
            return Integer.valueOf(e.errorCode);
        }
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.installServices((Void[])params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Integer status = (Integer)result;
        // 0 is the success value returned by installServices; any other code is treated as a
        // failure.
        if (status.intValue() == 0) {
            // reports success to the listener
            this.cb.onProviderInstalled();
            return;
        }
        // reports the failure and its resolution intent to the listener
        this.cb.onProviderInstallFailed(status.intValue(),
                GoogleApiAvailabilityLight.getInstance().getErrorResolutionIntent(this.context, status.intValue(), "pi"));
    }
}
