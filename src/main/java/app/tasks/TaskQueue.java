package app.tasks;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import kotlin.jvm.functions.Function0;

/** Runs enqueued actions one after another on an executor. */
public final class TaskQueue {
    private final Executor executor;
    private final ArrayDeque<Function0> pending = new ArrayDeque<>();
    private boolean running;

    public TaskQueue(Executor executor) {
        this.executor = executor;
    }

    public void enqueue(Function0 action) {
        synchronized (pending) {
            pending.add(action);
            if (running) {
                return;
            }
            running = true;
        }
        executor.execute(this::drain);
    }

    private void drain() {
        while (true) {
            Function0 next;
            synchronized (pending) {
                next = pending.poll();
                if (next == null) {
                    running = false;
                    return;
                }
            }
            next.invoke();
        }
    }
}
