package app.plugin;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tormenia.lady.tormenia_lady.widgets.DailyLogWidgetProvider;

import io.flutter.plugin.common.a_2;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rb.StandardMethodCodec;

@RunWith(RobolectricTestRunner.class)
public class ContextCheckCoroutineTest {
    /** Runs the check on a worker thread; returns the reply envelope and the thread it came on. */
    private Object[] check(Class<?> clazz) throws Exception {
        Object[] out = new Object[2];
        a_2 result = new a_2(StandardMethodCodec.INSTANCE, reply -> {
            out[0] = StandardMethodCodec.INSTANCE.decodeEnvelope(reply);
            out[1] = Thread.currentThread();
        });
        ContextCheckCoroutine check = new ContextCheckCoroutine(new ContextCheckPlugin(RuntimeEnvironment.getApplication()), clazz, result);
        Thread worker = new Thread(() -> {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> check.invoke(cont));
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        worker.start();
        while (out[1] == null) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(5);
        }
        return out;
    }

    @Test
    public void checkRunsOffTheMainThreadAndRepliesOnIt() throws Exception {
        Object[] out = check(DailyLogWidgetProvider.class);
        assertArrayEquals(new Object[]{true}, (Object[]) out[0]);
        assertSame(Looper.getMainLooper().getThread(), out[1]);
        assertEquals("check_failed", ((Object[]) check(String.class)[0])[0]);
    }
}
