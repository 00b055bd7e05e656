package workcore;

import coroutines.CoroutineDispatcher;
import coroutines.CoroutineScope;

public final class CoroutineUtils {
    private CoroutineUtils() {
    }

    /** The scope with the dispatcher added to its context. */
    public static kotlinx.coroutines.CoroutineScope withContextOf(CoroutineScope scope, CoroutineDispatcher dispatcher) {
        return kotlinx.coroutines.CoroutineScopeKt.plus(scope, dispatcher.context);
    }
}
