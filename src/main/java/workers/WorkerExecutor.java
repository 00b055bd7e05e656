/*
 * Adapts an Executor to BackendTask: each task passed to execute goes unchanged to the wrapped
 * executor, which decides the thread it runs on.
 */
package workers;

import java.util.concurrent.Executor;

import scheduling.BackendTask;

/** Runs transport work on the given executor. */
public final class WorkerExecutor implements BackendTask {
    private final Executor executor;

    public WorkerExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable task) {
        executor.execute(task);
    }
}
