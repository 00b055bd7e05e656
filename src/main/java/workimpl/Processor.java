/*
 * Keeps the shared state of running works: their wrappers and their request sets, both keyed by
 * work id, plus the execution listeners. The maps are plain HashMaps and no method here
 * synchronizes, so callers must hold lock around every read and write.
 */
package workimpl;

import android.content.Context;

import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/** Runs works: the wrappers of the running ones and their requests by id, under lock. */
public final class Processor {
    public static final String TAG = "WM-Processor";

    public final Context appContext;
    public final Object config;
    public final Tasks taskConfig;
    public final WorkDatabase workDatabase;
    public final Object lock = new Object();
    public final HashMap<String, WorkerWrapper> workerWrappers = new HashMap<>();
    public final HashMap<String, Set<WorkRequestItem>> pendingSets = new HashMap<>();
    public final List<ExecutionListener> listeners = new ArrayList<>();

    public Processor(Context appContext, Object config, executors.TaskExecutor executor, WorkDatabase workDatabase) {
        this.appContext = appContext;
        this.config = config;
        this.taskConfig = new Tasks(executor);
        this.workDatabase = workDatabase;
    }

    /**
     * Returns null when no work with this id is running.
     */
    public WorkerWrapper getRunningWork(String id) {
        return workerWrappers.get(id);
    }

    /**
     * Removes the wrapper and the request set of the id together, so the two maps keep the same
     * running works as keys; an unknown id changes nothing.
     */
    public void removeRunning(String id) {
        workerWrappers.remove(id);
        pendingSets.remove(id);
    }

    /** The executors the processor's steps run on. */
    public static final class Tasks {
        /**
         * Holds whatever executor was passed to the Processor constructor, unchanged.
         */
        public final Object executor;

        Tasks(Object executor) {
            this.executor = executor;
        }
    }
}
