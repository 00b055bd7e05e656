package coroutines;

import kotlin.coroutines.Continuation;

/** A suspended coroutine that can be resumed once. */
public interface ContinuationRef extends Continuation<Object> {
}
