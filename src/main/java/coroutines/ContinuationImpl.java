/*
 * Forwards getContext and resumeWith unchanged to the wrapped continuation, so resuming this
 * object resumes the wrapped coroutine with the same result.
 */
package coroutines;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Resumes the coroutine it wraps. */
public final class ContinuationImpl implements ContinuationRef {
    private final Continuation<Object> delegate;

    public ContinuationImpl(Continuation<Object> delegate) {
        this.delegate = delegate;
    }

    @Override
    public CoroutineContext getContext() {
        return delegate.getContext();
    }

    @Override
    public void resumeWith(Object result) {
        delegate.resumeWith(result);
    }
}
