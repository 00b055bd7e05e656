/*
 * Wraps JobScheduler calls so that platform failures are logged under one tag instead of thrown:
 * listing keeps only this package's pending jobs, and cancelling swallows errors.
 */
package jobs;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** The app's jobs in Android's JobScheduler. */
public final class JobSchedulerUtils {
    public static final String TAG = "SystemJobScheduler";

    private JobSchedulerUtils() {}

    /** The pending jobs of this app's own services; null when the scheduler fails to list them. */
    public static ArrayList<JobInfo> getPendingJobs(Context context, JobScheduler jobScheduler) {
        List<JobInfo> jobs;
        try {
            // Any throwable from the scheduler is logged and turns into null, so callers must tell
            // null apart from an empty list.
            jobs = jobScheduler.getAllPendingJobs();
        } catch (Throwable t) {
            Log.e(TAG, "getAllPendingJobs() is not reliable on this device.", t);
            return null;
        }
        if (jobs == null) {
            return null;
        }
        ArrayList<JobInfo> own = new ArrayList<>();
        for (JobInfo job : jobs) {
            // Jobs whose service lives in another package are dropped; with none left the result
            // is an empty list, not null.
            if (context.getPackageName().equals(job.getService().getPackageName())) {
                own.add(job);
            }
        }
        return own;
    }

    public static void cancelJob(JobScheduler jobScheduler, int id) {
        try {
            // A failed cancel is only logged, and the caller is not told.
            jobScheduler.cancel(id);
        } catch (Throwable t) {
            Log.e(TAG, "Exception while trying to cancel job (" + id + ")", t);
        }
    }
}
