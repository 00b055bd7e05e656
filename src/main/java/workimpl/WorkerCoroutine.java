package workimpl;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

/** The body of a wrapper's worker coroutine: runs the worker and gives its reschedule flag. */
public final class WorkerCoroutine implements Function2<Object, Continuation<?>, Object> {
    private final WorkerWrapper wrapper;

    public WorkerCoroutine(WorkerWrapper wrapper, Continuation<?> completion, int kind) {
        this.wrapper = wrapper;
    }

    @Override
    public Object invoke(Object scope, Continuation<?> continuation) {
        try {
            return wrapper.runWorker();
        } catch (Exception e) {
            throw new IllegalStateException("Worker of " + wrapper.request.workSpec.id + " failed", e);
        }
    }
}
