package app.tasks;

import java.util.concurrent.Executor;

/** Runs enqueued actions one after another on an executor (the queue of taskqueue.TaskQueue). */
public final class TaskQueue extends taskqueue.TaskQueue {
    public TaskQueue(Executor executor) {
        super(executor);
    }
}
