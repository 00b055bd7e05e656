package app.plugin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.PackageManager;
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
    private final Application app = RuntimeEnvironment.getApplication();

    /** Runs the check on a worker thread; returns the reply envelope and the thread it came on. */
    private Object[] check(Class<?> clazz) throws Exception {
        Object[] out = new Object[2];
        a_2 result = new a_2(StandardMethodCodec.INSTANCE, reply -> {
            out[0] = StandardMethodCodec.INSTANCE.decodeEnvelope(reply);
            out[1] = Thread.currentThread();
        });
        ContextCheckCoroutine coroutine = new ContextCheckCoroutine(new ContextCheckPlugin(app), clazz, result);
        Thread worker = new Thread(() -> {
            try {
                BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> coroutine.invoke(cont));
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        });
        worker.start();
        while (worker.isAlive()) {
            shadowOf(Looper.getMainLooper()).idle();
            worker.join(5);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return out;
    }

    @Test
    public void checkRunsOffTheMainThreadAndRepliesOnIt() throws Exception {
        Object[] out = check(DailyLogWidgetProvider.class);
        assertArrayEquals(new Object[]{true}, (Object[]) out[0]);
        assertSame(Looper.getMainLooper().getThread(), out[1]);
    }

    @Test
    public void disabledComponentIsFalseAndUndeclaredClassIsAnError() throws Exception {
        app.getPackageManager().setComponentEnabledSetting(new ComponentName(app, DailyLogWidgetProvider.class),
                PackageManager.COMPONENT_ENABLED_STATE_DISABLED, 0);
        assertArrayEquals(new Object[]{false}, (Object[]) check(DailyLogWidgetProvider.class)[0]);
        Object[] error = (Object[]) check(String.class)[0];
        assertEquals("check_failed", error[0]);
        assertTrue(((String) error[1]).startsWith("java.lang.String"));
    }
}
