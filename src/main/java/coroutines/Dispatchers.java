/*
 * Exposes one shared wrapper around kotlinx Dispatchers.IO, created once when the class loads.
 */
package coroutines;

public final class Dispatchers {
    private static final CoroutineDispatcher IO = new CoroutineDispatcher(kotlinx.coroutines.Dispatchers.getIO());

    private Dispatchers() {
    }

    /** The dispatcher for blocking work. */
    public static CoroutineDispatcher getIO() {
        return IO;
    }
}
