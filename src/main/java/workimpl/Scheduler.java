/*
 * Gives the work manager implementation a second name in this package, passing the configuration,
 * database and schedulers straight to it.
 */
package workimpl;

import java.util.List;

import v4.Database;

import work.impl.WorkManagerImpl;

import workconfig.WorkConfig;

/** Another name of work.impl.WorkManagerImpl. */
public class Scheduler extends WorkManagerImpl {
    public Scheduler(WorkConfig configuration, Database workDatabase, List<work.impl.Scheduler> schedulers) {
        super(configuration, workDatabase, schedulers);
    }
}
