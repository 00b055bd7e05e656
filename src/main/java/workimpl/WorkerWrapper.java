package workimpl;

import android.content.Context;

import java.util.concurrent.Callable;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import requests.WorkerRequest;

/** Runs the worker of one request in its own scope. */
public final class WorkerWrapper {
    public final WorkerRequest request;
    public final Scope context = new Scope();

    public WorkerWrapper(WorkerRequest request) {
        this.request = request;
    }

    /**
     * Makes the worker class named in the spec (a Callable with a Context constructor) and runs it;
     * true when it asks to run again later.
     */
    public Boolean runWorker() throws Exception {
        Callable<?> worker = (Callable<?>) Class.forName(request.workSpec.workerClassName).getConstructor(Context.class).newInstance(request.appContext);
        return Boolean.TRUE.equals(worker.call());
    }

    public static final class Scope {
        private final Job job = JobKt.Job((Job) null);
        public final Object scope = (coroutines.CoroutineScope) () -> job;
    }
}
