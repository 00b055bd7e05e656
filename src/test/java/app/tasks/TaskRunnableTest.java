/*
 * Each case builds a TaskRunnable from a few collaborators, usually with a trailing number that
 * differs per scenario and picks what the run does, then runs it on the calling thread and checks
 * the state it leaves behind. Sinks, messengers and callbacks append to the shared seen list, so
 * most checks compare that list, in order, with an expected list. Work that is posted to the main
 * looper shows up only after idle() drains it, so several checks are made once before and once
 * after idling. The WorkDatabase opened per instance is filled by insert() and read by the
 * Processor and WorkProcessor case.
 */
package app.tasks;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.*;
import android.media.AudioTrack;
import android.os.*;
import android.view.View;
import android.webkit.*;
import android.widget.FrameLayout;
import androidx.work.impl.WorkDatabase;
import audio.RecordState;
import android.database.sqlite.SQLiteDatabase;
import io.flutter.plugin.common.StandardMethodCodec;
import io.flutter.plugins.firebase.messaging.*;
import io.sentry.android.core.internal.debugmeta.StateStream;
import io.sentry.android.replay.screenshot.ScreenshotRecorder;
import java.nio.ByteBuffer;
import java.util.*;
import java.util.concurrent.*;
import java.util.concurrent.atomic.AtomicBoolean;
import mediasource.SpanNode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import recordcontrol.*;
import recordsource.*;
import render.*;
import tracking.*;
import transitions.TransitionController;
import transportruntime.TransportRuntime;
import transportevents.*;
import webview.*;
import workimpl.*;
import workmodel.WorkGenerationalId;

@RunWith(RobolectricTestRunner.class)
public class TaskRunnableTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final Handler main = new Handler(Looper.getMainLooper());
    private final WorkDatabase db = WorkDatabase.open(app, null);
    /**
     * Ordered record of every event, reply and error message reported during a case; assertions
     * compare it whole, so the order of appends matters.
     */
    private final List<Object> seen = new ArrayList<>();
    /**
     * success stores the event object itself, while error stores only the message, so failures
     * appear in seen as plain text.
     */
    private final events.StatusSink sink = new events.StatusSink() {
        public void success(Object event) {
            seen.add(event);
        }

        public void error(String code, String message, Object details) {
            seen.add(message);
        }
    };

    /**
     * Its class name is written into each inserted workspec row. The constructor ignores its
     * Context, and call always returns false.
     */
    public static final class Worker implements Callable<Object> {
        public Worker(Context context) {
        }

        public Object call() {
            return false;
        }
    }

    /**
     * Runs every task already queued on the main looper; anything a run posts there stays
     * invisible until this is called.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Adds a workspec row for id with the Worker class name and the given generation, plus a
     * workname row linking name to that id. The INSERT is positional, so the VALUES list must
     * match workspec's column count and order exactly.
     */
    private void insert(String id, int generation, String name) {
        SQLiteDatabase sql = db.helper.getWritableDatabase();
        sql.execSQL("INSERT INTO workspec VALUES (?, 0, ?, '', x'', x'', 0, 0, 0, 0, 0, 0, -1, 0, 0, 0, 0, 0, ?, 0, 0, 0, null, null, 0, x'',"
                + " 0, 0, 0, 0, 0, 0, x'')", new Object[]{id, Worker.class.getName(), generation});
        sql.execSQL("INSERT INTO workname VALUES (?, ?)", new Object[]{name, id});
    }

    /**
     * Data from the active source reaches the sink only after the main looper idles. A failure
     * from any other Source is ignored, while a failure from the active one clears the recording
     * and reports STOP before the error message.
     */
    @Test
    public void sourceDataStreamsOnMainThreadAndItsFailureEndsTheRecording() {
        StateStream listener = new StateStream();
        listener.sink = sink;
        RecordingController controller = new RecordingController(listener, main);
        MediaOwner owner = new MediaOwner(controller);
        owner.dispatcher.sink = sink;
        Source source = new Source(null);
        // Makes this source the active recording; only results whose source is this same instance
        // affect the controller.
        controller.current = new ActiveRecording(source, null, RecordState.RECORD);
        ResultHandler handler = new ResultHandler(2, owner, MediaOwner.class, "onResult", "onResult", 0, 0);
        byte[] data = {1};
        handler.invoke(source, new SuccessWrapper(data));
        // A failure from a different Source instance: after idling, the recording is still set.
        handler.invoke(new Source(null), new FailureWrapper(new Exception("other")));
        // Both invocations only posted work, so nothing has been delivered yet.
        assertTrue(seen.isEmpty());
        idle();
        assertNotNull(controller.current);
        // A failure from the active source: after idling, the controller's recording is cleared,
        // and the sink receives STOP and then "mic lost".
        handler.invoke(source, new FailureWrapper(new Exception("mic lost")));
        idle();
        assertNull(controller.current);
        // This error reaches the sink with no idle in between, so it is delivered synchronously
        // through the dispatcher.
        new work.constraints.ConstraintAction(11, owner.dispatcher, new Exception("stream broke")).invoke();
        assertEquals(List.of(data, RecordState.STOP.value, "mic lost", "stream broke"), seen);
    }

    /**
     * The request is forwarded only once the client has an identifier. The span case records the
     * first span in scope as root, and later runs keep that root while taking a fresh snapshot.
     */
    @Test
    public void webViewRequestOnlyForRegisteredClientSpansAttachmentOverlay() {
        InstanceRegistry registry = new InstanceRegistry();
        WebViewClientWrapper client = new WebViewClientWrapper(new WebViewApi(new prefs.StringPrefsWriter(new messaging.Messenger() {
            public void send(String channel, ByteBuffer message, BinaryReply reply) {
                Collections.addAll(seen, channel, StandardMethodCodec.INSTANCE.decodeMessage(message));
                reply.reply(StandardMethodCodec.INSTANCE.encodeMessage(new ArrayList<>()));
            }

            public void setMessageHandler(String channel, BinaryMessageHandler handler) {
            }
        }, registry)));
        WebView view = new WebView(app);
        // A dynamic proxy in which every method returns null, standing in for a WebResourceRequest
        // without a real request.
        Object request = java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(), new Class[]{WebResourceRequest.class}, (p, m, a) -> null);
        // The client has no identifier yet, so this run sends nothing.
        new TaskRunnable(client, view, request, 3).run();
        assertTrue(seen.isEmpty());
        // Registering the client here lets the next identical run send the requestLoading message
        // with the identifiers of the client, the view and the request.
        long id = registry.identifierFor(client);
        new TaskRunnable(client, view, request, 3).run();
        assertEquals(List.of("dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading",
                List.of(id, registry.identifierFor(view), registry.identifierFor(request))), seen);

        AnalyticsHub hub = new AnalyticsHub(new analytics.ConfigStoreImpl("options"));
        spans.ScopeHolder scope = new spans.ScopeHolder();
        SpanNode a = new SpanNode("a", null), b = new SpanNode("b", null);
        Collections.addAll(scope.spans(), a, b);
        // The scope holds a then b and b is passed in, yet the recorded root is "a", the first
        // span in the scope.
        new TaskRunnable(new analytics.EventSource(hub), scope, b, 4).run();
        SpanState state = hub.state;
        Object root = state.root;
        assertEquals("a", ((SpanNode) root).name);
        scope.spans().clear();
        // The scope is now empty and no span is passed: root and first stay as the first run set
        // them, while the new snapshot has no spans.
        new TaskRunnable(new analytics.EventSource(hub), scope, null, 4).run();
        assertSame(root, state.root);
        assertSame(a, state.first);
        assertTrue(((spans.SpanSnapshot) state.snapshot).spans.isEmpty());

        byte[] bytes = {1, 2};
        new TaskRunnable(new io.sentry.android.ndk.NdkScopeObserver("opts"), bytes, "log.txt", 5).run();
        // assertSame shows that the attachments map holds the same array instance that was passed
        // in.
        assertSame(bytes, io.sentry.ndk.NativeScope.attachments.get("log.txt"));

        ScreenshotRecorder recorder = new ScreenshotRecorder();
        // Sets the overlay drawable's callback, which ties it to the view, and stores "regions" as
        // its masks.
        new TaskRunnable(recorder, view, "regions", 6).run();
        assertNotNull(recorder.debugOverlayDrawable.getCallback());
        assertEquals("regions", recorder.debugOverlayDrawable.masks);
    }

    /**
     * Each release decrements the shared executor's reference count. The executor is shut down and
     * cleared only when the count reaches zero, and each reply reaches the handler only after the
     * main looper idles.
     */
    @Test
    public void audioTrackReleaseRepliesAndShutsSharedExecutorAtZero() {
        // ArrayList.add always returns true, so the callback always returns Unit after recording
        // the code.
        audio.ResponseHandler response = new audio.ResponseHandler((code, status) -> seen.add(code) ? kotlin.Unit.INSTANCE : null);
        ExecutorService executor = Executors.newSingleThreadExecutor();
        audiosink.SharedExecutor.executor = executor;
        // A count of 2 means the first release leaves the executor running and the second brings
        // the count to zero.
        audiosink.SharedExecutor.refCount = 2;
        AudioTrack track = new AudioTrack(3, 8000, 4, 2, 1024, AudioTrack.MODE_STREAM);
        new TaskRunnable(track, main, response, 7).run();
        assertFalse(executor.isShutdown());
        new TaskRunnable(track, main, response, 7).run();
        assertTrue(executor.isShutdown());
        assertNull(audiosink.SharedExecutor.executor);
        // Replies are posted to the main looper, so both -1 codes appear only after idling.
        idle();
        assertEquals(List.of(-1, -1), seen);
        assertEquals(AudioTrack.STATE_UNINITIALIZED, track.getState());
    }

    @Test
    public void transitionIntentRenderActionsAndTransport() {
        TransitionController transition = new TransitionController(new TransitionController.Host(seen::add));
        // Passes the controller to the host callback, which is the only thing added to seen here.
        new TaskRunnable(new FrameLayout(app), new View(app), transition, 8).run();
        assertEquals(List.of(transition), seen);

        completion.Completer completer = new completion.Completer();
        // The handler's exception escapes run, yet the completer's future is done afterwards, so
        // completion happens even when handling fails.
        assertThrows(IllegalStateException.class, new TaskRunnable((platform.IntentHandler) intent -> {
            throw new IllegalStateException();
        }, new Intent(), completer, 9)::run);
        assertTrue(completer.result.isDone());

        Controller controller = new Controller(new Renderer());
        FrameData frame = new FrameData(new byte[1]);
        // Stores the title on the controller, caches the frame under the source id 7, and draws it
        // once.
        new TaskRunnable(new ShellHolder(new ShellHolder.Host(controller)), "Title", new FrameSource() {
            public FrameData frame() {
                return frame;
            }

            public int id() {
                return 7;
            }
        }, 10).run();
        assertEquals("Title", controller.title);
        assertSame(frame, controller.renderer.state.cache.entries.get(7));
        assertEquals(List.of(frame), controller.renderer.drawn);

        // Cleared so the futures cases below are compared without the transition entry.
        seen.clear();
        futures.CompletionCallback callback = new futures.CompletionCallback() {
            public void complete(Object value) {
                seen.add(value);
            }

            public void fail(Throwable error) {
                seen.add(error.getMessage());
            }
        };
        // With the flag false, the action runs and its exception goes to fail, which records
        // "boom".
        new TaskRunnable(new AtomicBoolean(false), callback, (ThrowingAction) () -> {
            throw new Exception("boom");
        }, 11).run();
        // With the flag already true, the action is skipped and the callback is never called, so
        // "ran" never appears.
        new TaskRunnable(new AtomicBoolean(true), callback, (ThrowingAction) () -> seen.add("ran"), 11).run();
        // Selector 12 runs a Function0 and passes its return value to complete.
        new TaskRunnable(new AtomicBoolean(false), callback, (kotlin.jvm.functions.Function0) () -> "value", 12).run();
        assertEquals(List.of("boom", "value"), seen);

        // The worker executor runs tasks inline, so persisting has finished by the time run
        // returns. Only the "cct" backend is registered, and its encoder always produces {9}.
        TransportRuntime runtime = new TransportRuntime(new backends.BackendRegistry(
                Map.of("cct", (encoding.EncodingBackend) event -> new EventData(new byte[]{9}))), new workers.WorkerExecutor(Runnable::run));
        EventData event = new EventData(new byte[]{1});
        new TaskRunnable(runtime, new EventContext("cct"), null, event).run();
        // No backend is registered under "unknown", so nothing is persisted and the map keeps a
        // single key.
        new TaskRunnable(runtime, new EventContext("unknown"), null, event).run();
        assertEquals(1, runtime.persisted.size());
        assertArrayEquals(new byte[]{9}, runtime.persisted.get("cct").get(0).payload);
    }

    @Test
    public void pushGoesToForegroundHandlerOrBackgroundServiceWithPriority() {
        String action = "com.google.android.c2dm.intent.RECEIVE";
        // The importance of the first running process decides whether a push goes to the
        // foreground handler or to the background service.
        RunningAppProcessInfo info = app.getSystemService(android.app.ActivityManager.class).getRunningAppProcesses().get(0);
        Intent push = new Intent(action).putExtra("gcm.n.title", "Hi")
                .putExtra("google.priority", "high").putExtra("google.original_priority", "normal");
        app.sendBroadcast(push);
        idle();
        assertEquals("Hi", messages.MessageHandler.instance.messages.poll().getNotification().getString("title"));

        // At service importance the app is not in the foreground, so the pushes that follow are
        // queued for the background service.
        info.importance = RunningAppProcessInfo.IMPORTANCE_SERVICE;
        app.sendBroadcast(push);
        idle();
        // With "google.original_priority" removed, the high priority stands and the second queued
        // message is marked high priority. While the original priority was "normal", the message
        // was not.
        push.removeExtra("google.original_priority");
        app.sendBroadcast(push);
        idle();
        assertFalse(FlutterFirebaseMessagingBackgroundService.queue.get(0).highPriority);
        assertTrue(FlutterFirebaseMessagingBackgroundService.queue.get(1).highPriority);
    }

    /**
     * Stored work runs and reports its end to the listeners. An unknown id or an older generation
     * ends at once with reschedule false, and work stopped by name changes the state of only the
     * rows under that name.
     */
    @Test
    public void processorRunsStoredWorkEndsMissingOrStaleAndCancelsByName() throws Exception {
        insert("w1", 1, "w");
        Processor processor = new Processor(app, null, new executors.TaskExecutor(Looper.getMainLooper()), db);
        // Each end is recorded as "id:reschedule", which gives the expected strings below.
        processor.listeners.add((id, reschedule) -> seen.add(id.id + ":" + reschedule));
        holders.ProcessorHolder holder = new holders.ProcessorHolder(processor);
        new TaskRunnable(holder, new WorkRequestItem(new WorkGenerationalId("w1", 1)), null, 15).run();
        // The work finishes asynchronously, so the loop sleeps and idles until the first listener
        // event arrives, for at most 500 rounds of 10 ms.
        for (int i = 0; i < 500 && seen.isEmpty(); i++) {
            Thread.sleep(10);
            idle();
        }
        assertNull(processor.getRunningWork("w1"));
        new TaskRunnable(holder, new WorkRequestItem(new WorkGenerationalId("none", 0)), null, 15).run();
        // The stored w1 has generation 1, so generation 0 is stale and ends without running.
        new TaskRunnable(holder, new WorkRequestItem(new WorkGenerationalId("w1", 0)), null, 15).run();
        idle();
        assertEquals(List.of("w1:false", "none:false", "w1:false"), seen);

        insert("a", 0, "sync");
        insert("b", 0, "sync");
        new TaskRunnable(db, "sync", new WorkProcessor(app, null, db, new ArrayList<>()), 1).run();
        // The group_concat follows row order w1, a, b: w1 keeps state 0 and both "sync" rows
        // become 5.
        assertEquals("0,5,5", android.database.DatabaseUtils.stringForQuery(db.helper.getReadableDatabase(), "SELECT group_concat(state) FROM workspec", null));
    }
}
