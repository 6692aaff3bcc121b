/*
 * Hooks a job host implements: handle an intent, finish a job, and stop by start id.
 */
package app.measurement;

import android.app.job.JobParameters;
import android.content.Intent;

public interface JobCallbacks {
    void onServiceIntent(Intent intent);
    void onJobFinished(JobParameters jobParameters, boolean reschedule);
    boolean callServiceStopSelfResult(int startId);
}
