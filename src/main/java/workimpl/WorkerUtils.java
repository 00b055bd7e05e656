/*
 * Exposes the library's scheduling call under a local name; the class holds only that static
 * forwarder and cannot be instantiated.
 */
package workimpl;

import java.util.List;

import v4.Database;

import work.impl.Scheduler;
import work.impl.Schedulers;

import workconfig.WorkConfig;

public final class WorkerUtils {
    private WorkerUtils() {}

    /** work.impl.Schedulers.schedule under this name. */
    public static void schedule(WorkConfig configuration, Database database, List<Scheduler> schedulers) {
        Schedulers.schedule(configuration, database, schedulers);
    }
}
