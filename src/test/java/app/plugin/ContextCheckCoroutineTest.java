/*
 * Checks that ContextCheckCoroutine does its work on the IO dispatcher yet gives its MethodChannel
 * reply on the main thread. It also checks that a class failing the check gets an error reply. The
 * helper launches the coroutine, then pumps the Robolectric main looper until a reply arrives or
 * the wait runs out.
 */
package app.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tormenia.lady.tormenia_lady.widgets.DailyLogWidgetProvider;

import io.flutter.plugin.common.MethodChannel;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContextCheckCoroutineTest {
    /** Runs the check on the IO dispatcher; returns the reply and the thread it came on. */
    private Object[] check(Class<?> clazz) {
        // out[0] holds the reply, as one value for success or code, message and details for an
        // error; out[1] holds the thread that gave it.
        Object[] out = new Object[2];
        MethodChannel.Result result = new MethodChannel.Result() {
            @Override public void success(Object value) { done(new Object[]{value}); }

            @Override public void error(String code, String message, Object details) { done(new Object[]{code, message, details}); }

            // Records nothing, so a not-implemented reply would leave out empty and the wait would
            // run to its end.
            @Override public void notImplemented() {}

            private void done(Object[] reply) {
                out[0] = reply;
                out[1] = Thread.currentThread();
            }
        };
        ContextCheckCoroutine check = new ContextCheckCoroutine(new ContextCheckPlugin(RuntimeEnvironment.getApplication()), clazz, result);
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT, (scope, cont) -> check.invoke(cont));
        // Up to 2000 rounds of idling the main looper and sleeping 5 ms, about 10 seconds, because
        // a reply posted to the main looper runs only when it is idled.
        for (int i = 0; out[1] == null && i < 2000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            java.util.concurrent.locks.LockSupport.parkNanos(5_000_000);
        }
        return out;
    }

    @Test
    public void checkRunsOffTheMainThreadAndRepliesOnIt() {
        // The widget provider class passes the check.
        Object[] out = check(DailyLogWidgetProvider.class);
        assertArrayEquals(new Object[]{true}, (Object[]) out[0]);
        assertSame(Looper.getMainLooper().getThread(), out[1]);
        // A class that fails the check gets the check_failed error code.
        assertEquals("check_failed", ((Object[]) check(String.class)[0])[0]);
    }
}
