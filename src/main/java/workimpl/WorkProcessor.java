package workimpl;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import java.util.List;

import work.impl.Scheduler;
import work.impl.WorkManagerImpl;

import workconfig.WorkConfig;

/** The WorkManager (work.impl.WorkManagerImpl) with its application context. */
public class WorkProcessor extends WorkManagerImpl {
    public final Context context;
    /** The same database as workDatabase, as the WorkDatabase it is. */
    public final WorkDatabase database;

    public WorkProcessor(Context context, WorkConfig configuration, WorkDatabase database, List<Scheduler> schedulers) {
        super(configuration, database, schedulers);
        this.context = context;
        this.database = database;
    }
}
