package coroutines;

import kotlin.coroutines.CoroutineContext;

/** A coroutine dispatcher; context is the kotlinx dispatcher it names. */
public final class CoroutineDispatcher {
    public final CoroutineContext context;

    CoroutineDispatcher(CoroutineContext context) {
        this.context = context;
    }
}
