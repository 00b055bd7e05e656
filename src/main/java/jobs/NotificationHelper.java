package jobs;

import android.app.job.JobScheduler;
import android.content.Context;

public final class NotificationHelper {
    public static final String NAMESPACE = "androidx.work.systemjobscheduler";

    private NotificationHelper() {}

    /** The app's JobScheduler in the work manager's own namespace (API level 34 and up). */
    public static JobScheduler namespacedScheduler(Context context) {
        return context.getSystemService(JobScheduler.class).forNamespace(NAMESPACE);
    }
}
