/*
 * Drives a RecordingController through the task and action classes under Robolectric and checks
 * the replies it sends. Every reply and every message sent on the rec channel is appended to out.
 * Each helper runs an action, idles the main looper for posted work, and reads the last entry.
 * Tests cover controls before and after starting, sample-rate fallback, reply actions, each
 * interruption mode and three callback references.
 */
package app.tasks;

import static org.junit.Assert.*;

import android.os.*;
import audio.*;
import interruptions.*;
import io.flutter.plugin.common.*;
import io.sentry.android.core.internal.debugmeta.StateStream;
import java.util.*;
import kotlin.jvm.functions.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import plugin.*;
import recordconfig.InterruptionMode;
import recordcontrol.RecordingController;
import work.constraints.*;

@RunWith(RobolectricTestRunner.class)
public class RecordingTest {
    /**
     * Success values, error strings as code and message, and channel calls as [method, arguments],
     * in arrival order.
     */
    final List<Object> out = new ArrayList<>();
    final Reply reply = new Reply(new MethodChannel.Result() {
        public void success(Object r) { out.add(r); }
        public void error(String c, String m, Object d) { out.add(c + " " + m); }
        public void notImplemented() { }
    });
    final RecordingController rec = new RecordingController(new StateStream(), new Handler(Looper.getMainLooper()));
    /**
     * A messenger that only decodes outgoing calls into out; incoming handlers are ignored.
     */
    final TaskHandler handler = new TaskHandler(new MethodChannel(new BinaryMessenger() {
        public void send(String c, java.nio.ByteBuffer m, BinaryReply r) {
            MethodCall call = StandardMethodCodec.INSTANCE.decodeMethodCall(m);
            out.add(List.of(call.method, call.arguments));
        }
        public void setMessageHandler(String c, BinaryMessageHandler h) { }
    }, "rec"), rec);

    Object last(Function0 action) {
        action.invoke();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return out.get(out.size() - 1);
    }

    Object start(int rate, InterruptionMode mode) {
        // The config's bitRate 64000 is expected to replace the map's 1, while the extra x entry
        // passes through.
        return last(new ConstraintTask(handler, new RecordConfig(rate, 1, 64000, mode, new LinkedHashMap(Map.of("bitRate", 1, "x", 2))), reply, 1));
    }

    Object call(int kind) {
        return last(new ConstraintAction(new ActionFunction(new MediaOwner(rec), kind), reply, handler, 5));
    }

    @Test
    public void controls() {
        // Before any start, kinds 1 and 2 give false and the max amplitude is -160.0.
        assertEquals(List.of(false, false, -160.0), List.of(call(1), call(2), ((Map) call(3)).get("max")));
        // A successful start replies null.
        assertNull(start(44100, null));
        assertEquals(Arrays.asList(true, null, true, true, null), Arrays.asList(call(1), call(4), call(2), call(1), call(0)));
        assertEquals(RecordState.RECORD, rec.current.state);
        // A full-scale sample of -32768 lifts max to 0.0; the later silent capture sets current
        // back to -160.0 while max keeps the peak.
        rec.current.source.capture(new short[] {-32768, 5});
        call(3);
        rec.current.source.capture(new short[] {0});
        assertEquals(Map.of("current", -160.0, "max", 0.0), call(3));
    }

    @Test
    public void starts() {
        assertNull(start(96000, null));
        // A request for 96000 is not kept; the recorder falls back to 48000.
        assertEquals(48000, rec.recorder.format.sampleRate);
        // The first channel message reports the config as applied.
        assertEquals(List.of("onConfigChanged", Map.of("bitRate", 64000, "x", 2, "sampleRate", 48000, "numChannels", 1)), out.get(0));
        assertNull(last(new ConstraintTask(rec, new recording.RecordingSession(null, null), new callbacks.ReplyCallback(1, reply, handler), 2)));
        // Rate 0 is refused with code -1, and no current recording is left.
        assertEquals("-1 Unsupported format", start(0, null));
        assertNull(rec.current);
    }

    @Test
    public void replyActions() {
        // The action hands its send function the path, which comes back as a success reply.
        last(new ConstraintAction(4, (Function1) send -> ((Function1) send).invoke("/a.m4a"), reply));
        // An exception inside the action becomes an error with code -1 and its message.
        assertEquals("-1 busy", last(new ConstraintAction(4, (Function1) send -> { throw new IllegalStateException("busy"); }, reply)));
        assertEquals("/a.m4a", out.get(0));
    }

    @Test
    public void interruptions() {
        Function1 on = new CallbackReference(1, rec, RecordingController.class, "on", "", 0, 0, 0);
        List<String> seen = new ArrayList<>();
        // Modes in declaration order; each one pauses and then resumes a new recording.
        for (InterruptionMode mode : InterruptionMode.values()) {
            start(44100, mode);
            on.invoke(PauseAction.INSTANCE);
            RecordState paused = rec.current.state;
            on.invoke(ResumeAction.INSTANCE);
            seen.add(paused + " " + rec.current.state);
        }
        // The first mode ignores both events, the second pauses and stays paused, and the third
        // pauses and resumes.
        assertEquals(List.of("RECORD RECORD", "PAUSE PAUSE", "PAUSE RECORD"), seen);
    }

    @Test
    public void references() {
        // The queue's executor runs tasks at once, so the lambda runs during invoke.
        new CallbackReference(1, new TaskQueue(Runnable::run), TaskQueue.class, "enqueue", "", 0, 0, 1).invoke((Function0) () -> out.add(1));
        assertEquals(List.of(1), out);
        coroutines.ChannelJob job = new coroutines.ChannelJob();
        // Failing the job completes it with the given Error.
        new CallbackReference(1, job, coroutines.ChannelJob.class, "fail", "", 0, 0, 2).invoke(new Error("x"));
        assertEquals("x", job.job.getCompletionExceptionOrNull().getMessage());
        v4.ObserverRegistry registry = new v4.ObserverRegistry();
        registry.entries.put("a", new v4.ObserverEntry((Function1) out::add));
        // The registry calls each observer with the changed set and returns Unit.
        assertSame(kotlin.Unit.INSTANCE, new CallbackReference(1, registry, null, "", "", 0, 0, 3).invoke(Set.of("t")));
        assertEquals(List.of(1, Set.of("t")), out);
    }
}
