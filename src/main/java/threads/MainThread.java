/*
 * Posts Kotlin Function0 actions to a Handler on the main looper, so each runs later on the main
 * thread and its result is dropped.
 */
package threads;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function0;

/** Runs actions on the main thread. */
public final class MainThread {
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    private MainThread() {
    }

    public static void post(Function0 action) {
        HANDLER.post(action::invoke);
    }
}
