package coroutines;

/** A coroutine scope as the work code names it. */
public interface CoroutineScope extends kotlinx.coroutines.CoroutineScope {
}
