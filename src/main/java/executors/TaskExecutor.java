package executors;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

/** Runs tasks on a looper's thread (WorkManager's main thread executor). */
public final class TaskExecutor implements Executor {
    private final Handler handler;

    public TaskExecutor(Looper looper) {
        this.handler = new Handler(looper);
    }

    @Override
    public void execute(Runnable task) {
        handler.post(task);
    }
}
