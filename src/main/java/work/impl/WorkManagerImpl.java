/*
 * Bundles the configuration, work database and scheduler list that the scheduling and cancelling
 * code reads; CancelWork, for example, calls cancel on every scheduler in this list.
 */
package work.impl;

import java.util.List;

import v4.Database;

import workconfig.WorkConfig;

/** WorkManager: its configuration, database and schedulers. */
public class WorkManagerImpl {
    public final WorkConfig configuration;
    public final Database workDatabase;
    public final List<Scheduler> schedulers;

    public WorkManagerImpl(WorkConfig configuration, Database workDatabase, List<Scheduler> schedulers) {
        this.configuration = configuration;
        this.workDatabase = workDatabase;
        this.schedulers = schedulers;
    }
}
