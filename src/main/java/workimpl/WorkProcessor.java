package workimpl;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import java.util.List;


import workconfig.WorkConfig;

/** The WorkManager (work.impl.WorkManagerImpl, as a workimpl.Scheduler) with its application context. */
public class WorkProcessor extends Scheduler {
    public final Context context;
    /** The same database as workDatabase, as the WorkDatabase it is. */
    public final WorkDatabase database;

    public WorkProcessor(Context context, WorkConfig configuration, WorkDatabase database, List<work.impl.Scheduler> schedulers) {
        super(configuration, database, schedulers);
        this.context = context;
        this.database = database;
    }
}
