package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import audio.RecordConfig;
import audio.RecordState;
import callbacks.ReplyCallback;
import interruptions.PauseAction;
import interruptions.ResumeAction;
import io.flutter.plugin.common.MethodChannel;
import io.sentry.android.core.internal.debugmeta.StateStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import plugin.Reply;
import recordconfig.InterruptionMode;
import recordcontrol.RecordingController;
import work.constraints.ConstraintAction;

@RunWith(RobolectricTestRunner.class)
public class RecordingControlsTest {
    final List<Object> replies = new ArrayList<>();
    final MethodChannel.Result dart = new MethodChannel.Result() {
        public void success(Object r) { replies.add(r); }
        public void error(String c, String m, Object d) { replies.add("error " + m); }
        public void notImplemented() { }
    };
    final RecordingController rec = new RecordingController(new StateStream(), new Handler(Looper.getMainLooper()));

    RecordingController recording(InterruptionMode mode) {
        rec.start(new RecordConfig(44100, 1, 128000, mode, new java.util.LinkedHashMap()), new ReplyCallback(1, new Reply(dart), null));
        shadowOf(Looper.getMainLooper()).idle();
        return rec;
    }

    Object call(int kind) {
        new ConstraintAction(new ActionFunction(new MediaOwner(rec), kind), new Reply(dart), null, 5).invoke();
        shadowOf(Looper.getMainLooper()).idle();
        return replies.get(replies.size() - 1);
    }

    @Test
    public void controlsAnswerThroughTheReplyPath() {
        recording(InterruptionMode.NONE);
        assertEquals(true, call(1));
        assertNull(call(4));
        assertEquals(true, call(2));
        assertEquals(true, call(1));
        assertNull(call(0));
        assertEquals(RecordState.RECORD, rec.current.state);
        rec.current.source.capture(new short[] {3276, -100});
        assertEquals(-20.0, (Double) ((Map) call(3)).get("current"), 0.01);
        rec.current.source.capture(new short[] {327});
        Map levels = (Map) call(3);
        assertEquals(-40.0, (Double) levels.get("current"), 0.05);
        assertEquals(-20.0, (Double) levels.get("max"), 0.01);
    }

    @Test
    public void withoutARecordingQueriesAnswerIdleAndSilence() {
        assertEquals(false, call(1));
        assertEquals(false, call(2));
        assertEquals(-160.0, (Double) ((Map) call(3)).get("max"), 0);
        assertNull(call(4));
    }

    @Test
    public void interruptionsFollowThePauseMode() {
        CallbackReference onInterruption = new CallbackReference(1, recording(InterruptionMode.PAUSE), RecordingController.class, "on", "", 0, 0, 0);
        onInterruption.invoke(PauseAction.INSTANCE);
        assertEquals(RecordState.PAUSE, rec.current.state);
        onInterruption.invoke(ResumeAction.INSTANCE);
        assertEquals(RecordState.PAUSE, rec.current.state);
        recording(InterruptionMode.PAUSE_RESUME);
        onInterruption.invoke(PauseAction.INSTANCE);
        onInterruption.invoke(ResumeAction.INSTANCE);
        assertEquals(RecordState.RECORD, rec.current.state);
        recording(InterruptionMode.NONE);
        onInterruption.invoke(PauseAction.INSTANCE);
        assertEquals(RecordState.RECORD, rec.current.state);
    }

    @Test
    public void queueJobAndRegistryReferences() throws Exception {
        TaskQueue queue = new TaskQueue(Executors.newSingleThreadExecutor());
        java.util.concurrent.CountDownLatch ran = new java.util.concurrent.CountDownLatch(1);
        new CallbackReference(1, queue, TaskQueue.class, "enqueue", "", 0, 0, 1).invoke((kotlin.jvm.functions.Function0) () -> { ran.countDown(); return null; });
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        coroutines.ChannelJob job = new coroutines.ChannelJob();
        IllegalStateException cause = new IllegalStateException("closed");
        new CallbackReference(1, job, coroutines.ChannelJob.class, "fail", "", 0, 0, 2).invoke(cause);
        assertSame(cause, job.job.getCompletionExceptionOrNull());
        assertSame(kotlin.Unit.INSTANCE, new CallbackReference(1, new v4.ObserverRegistry(), v4.ObserverRegistry.class, "notify", "", 0, 0, 3).invoke(new java.util.HashSet()));
    }
}
