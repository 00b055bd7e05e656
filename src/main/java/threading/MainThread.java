package threading;

import kotlin.jvm.functions.Function0;

/** Another name of threads.MainThread. */
public final class MainThread {
    private MainThread() {
    }

    public static void post(Function0 action) {
        threads.MainThread.post(action);
    }
}
