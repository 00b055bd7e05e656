/*
 * Robolectric tests for the remaining ActionRunnable kinds. Each kind runs directly on the test
 * thread against a small target and is checked through the target's fields afterwards. run lets
 * exceptions escape, while fails catches them and returns the exception or null, which lets tests
 * assert that a kind rejects a target of the wrong type. Kind 18 drives QueueWorker from a
 * separate thread through its queue, and kind 25 feeds TaskQueue from both a direct executor and a
 * second thread.
 */
package io.sentry.android.core

import actions.TerminalProducer
import android.content.Intent
import android.os.Bundle
import android.os.SystemClock
import channels.ChannelResults
import com.google.firebase.messaging.FirebaseMessaging
import completion.*
import engine.FlutterEngineHolder
import flush.Flusher
import fragments.*
import gate.CountdownGate
import io.flutter.embedding.engine.*
import io.sentry.SentryOptions
import io.sentry.android.core.anr.AnrProfilingIntegration
import io.sentry.android.replay.ReplayIntegration
import io.sentry.logger.LoggerBatchProcessor
import io.sentry.ndk.NativeScope
import io.sentry.transport.RateLimiter
import messaging.IntentTimeoutTask
import messaging.PushRegistration
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import push.RegistrationSource
import queue.*
import reporting.*
import responses.ResponseHandler
import session.*
import signals.FailTerminal
import taskqueue.TaskQueue
import java.io.IOException
import java.io.StringWriter
import java.util.AbstractMap.SimpleEntry
import java.util.concurrent.Callable
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class ActionRunnableKindsTest {
    private fun run(kind: Int, target: Any?) = ActionRunnable(kind, target).run()

    private fun fails(kind: Int, target: Any?) = runCatching { run(kind, target) }.exceptionOrNull()

    @Test
    fun kinds1To4HeartbeatModulesAttachmentsReplay() {
        val anr = AnrProfilingIntegration()
        run(1, anr)
        // Robolectric's clock stays still between these two reads, so the recorded heartbeat
        // equals the uptime read here.
        assertEquals(SystemClock.uptimeMillis(), anr.lastHeartbeatUptime)
        // Each line of the stream is a name=version pair, and the loader maps names to versions.
        val loader = io.sentry.internal.modules.ModulesLoader(Callable { "io.sentry:core=1.0\nndk=2.0".byteInputStream() })
        run(2, loader)
        assertEquals(mapOf("io.sentry:core" to "1.0", "ndk" to "2.0"), loader.modules)
        NativeScope.nativeAddAttachmentBytes(byteArrayOf(1), "a")
        run(3, io.sentry.android.ndk.NdkScopeObserver(SentryOptions(1)))
        assertTrue(NativeScope.attachments.isEmpty())
        val executor = Executors.newSingleThreadExecutor()
        run(4, ReplayIntegration(executor))
        assertTrue(executor.isShutdown)
    }

    @Test
    fun kinds6And7ShutDownLogExecutorAfterQueuedWork() {
        for (kind in listOf(6, 7)) {
            val service = Executors.newSingleThreadExecutor()
            var ran = false
            // The queued task sleeps 50 ms so that it is still running when the kind starts.
            service.execute { Thread.sleep(50); ran = true }
            run(kind, LoggerBatchProcessor(SentryOptions(2000), LoggerBatchProcessor.Executor(service)))
            // Both kinds wait for queued work: right after run returns, the executor is terminated
            // and the task has finished.
            assertTrue(service.isTerminated && ran)
        }
    }

    @Test
    fun kinds8To11NotifyListenersAndRecordClientReport() {
        val limiter = RateLimiter()
        val heard = ArrayList<Any>()
        limiter.rateLimitObservers.add { heard.add(it) }
        run(8, limiter)
        assertEquals(listOf(limiter), heard)
        val hub = ClientHub(ReportTransport())
        hub.reasons.add(ClientReportReason(3))
        run(9, hub)
        // Kind 9 sends the queued reason plus ClientReportReason(8) in one report under 1028, then
        // empties both the hub's reasons and the transport's pending list.
        assertEquals(listOf(1028 to listOf(ClientReportReason(3), ClientReportReason(8))), hub.transport.sent)
        assertTrue(hub.reasons.isEmpty() && hub.transport.pending.isEmpty())
        run(11, ResponseHandler { code, status -> heard.add(code to status) })
        // Kind 11 calls the handler with code -1 and ErrorStatus(7).
        assertEquals(-1 to ErrorStatus(7), heard.last())
    }

    @Test
    fun kind12EndsSessionAfterFiveMinutesPause() {
        val config = SessionConfig()
        // One millisecond under 300_000 ms leaves the session running.
        val tracker = SessionTracker(SessionConfigHolder(config)).apply { pausedMillis = 299_999L }
        run(12, tracker)
        assertEquals(false, config.terminated)
        tracker.pausedMillis = 300_000L
        run(12, tracker)
        // At exactly 300_000 ms the session is terminated and the pause counter resets to 0.
        assertTrue(config.terminated && tracker.pausedMillis == 0L)
    }

    @Test
    fun kinds13To17RestoreRejectPrefetchCast() {
        val registry = FragmentRegistry()
        assertNull(fails(14, registry))
        val state = FragmentHostState(FragmentStore(registry), Bundle().apply { putStringArrayList("fragments", arrayListOf("home")) })
        // Kind 13 moves the fragments list out of the saved bundle into the registry and clears
        // the saved state.
        run(13, state)
        assertEquals(listOf("home"), registry.fragments)
        assertNull(state.savedState)
        // Once the registry holds fragments, kind 14 fails with ClassCastException, where on the
        // empty registry it completed.
        assertTrue(fails(14, registry) is ClassCastException)
        val jni = FlutterJNI()
        run(15, FlutterEngineHolder(FlutterEngine(jni, false)))
        assertTrue(jni.fontManagerPrefetched)
        assertNull(fails(17, ChannelResults()))
        // Kind 17 accepts ChannelResults but throws ClassCastException for the registry.
        assertTrue(fails(17, registry) is ClassCastException)
    }

    /**
     * Builds a QueueWorker whose reader returns the chunks in turn, throws any Exception chunk and
     * returns an empty array once they run out. The writer appends to out, and the failure
     * callback records each failure's cause.
     */
    private fun worker(chunks: List<Any>, out: StringBuilder, failures: MutableList<Throwable?>): QueueWorker {
        val it = chunks.iterator()
        return QueueWorker(
            { if (!it.hasNext()) ByteArray(0) else it.next().let { c -> if (c is Exception) throw c else (c as String).toByteArray() } },
            { out.append(String(it)) },
            { _, f -> failures.add(f.cause) },
        )
    }

    @Test
    fun kind18CopiesUntilTerminalOrFailure() {
        val out = StringBuilder()
        val failures = ArrayList<Throwable?>()
        val copying = worker(listOf("ab", "", "cd"), out, failures)
        val thread = Thread(ActionRunnable(18, copying)).apply { start() }
        // Waits up to 400 × 5 ms = 2 s for all four characters; the empty middle chunk does not
        // stop copying before cd.
        repeat(400) { if (out.length < 4) Thread.sleep(5) }
        // Pause then resume lets the worker go on, and the terminal item ends it so the thread can
        // be joined.
        copying.queue.put(PauseSignal)
        copying.queue.put(ResumeSignal)
        copying.queue.put(TerminalItem("k", "done"))
        thread.join(2000)
        assertEquals("abcd", out.toString())
        assertSame(copying, (copying.events.single() as TerminalProducer).worker)
        val error = IOException("read")
        val failing = worker(listOf("x", error), out, failures)
        // The reader throws on its second chunk, and the queued failure, resume and terminal items
        // follow.
        failing.queue.put(FailureItem(error))
        failing.queue.put(ResumeSignal)
        failing.queue.put(TerminalItem("k", "done"))
        run(18, failing)
        // failures is shared by both workers yet holds one entry, so the copying worker reported
        // none. The terminal key then holds the error instead of its done value.
        assertEquals(listOf<Throwable?>(error), failures)
        assertTrue(failing.events.single() is FailTerminal)
        assertSame(error, failing.results["k"])
        assertTrue(fails(18, QueueWorker(null, null) { _, _ -> }) is IllegalStateException)
    }

    @Test
    fun kinds21And22CompleteTimedOutIntentAndCountDownGate() {
        val completer = Completer()
        run(21, IntentTimeoutTask(Intent("push"), completer))
        assertNull(completer.result.get(1, TimeUnit.SECONDS))
        var opened = 0
        val gate = CountdownGate(2) { opened++ }
        repeat(3) { run(22, gate) }
        // A gate of 2 opens on the second run only; the third run neither reopens it nor sets an
        // error.
        assertEquals(1, opened)
        assertNull(gate.error)
        val over = CountdownGate(0) { opened++ }
        run(22, over)
        // Running a gate already at 0 stores IllegalStateException in error rather than throwing,
        // and does not open it.
        assertTrue(over.error is IllegalStateException && opened == 1)
    }

    @Test
    fun kind25RunsFromHeadUntilBlocker() {
        val q = TaskQueue(Runnable::run)
        val order = ArrayList<Int>()
        q.enqueue { order.add(1) }
        q.enqueue { q.blocker = "busy" }
        q.enqueue { order.add(3) }
        // With a direct executor each enqueue runs at once until task 2 sets the blocker, after
        // which task 3 waits.
        assertEquals(listOf(1), order)
        q.blocker = null
        q.enqueue { error("boom") }
        // After the blocker is cleared, kind 25 drains from the head: task 3 runs, the failing
        // task's IllegalStateException propagates, and one entry stays queued.
        assertTrue(fails(25, q) is IllegalStateException)
        assertEquals(listOf(1, 3), order)
        assertEquals(1, q.queue.size)
        // A second thread enqueues while the executor drains: every task runs once, in order.
        val executor = Executors.newSingleThreadExecutor()
        val shared = TaskQueue(executor)
        val ran = java.util.Collections.synchronizedList(ArrayList<Int>())
        val producer = Thread { repeat(5000) { i -> shared.enqueue { ran.add(i) } } }
        producer.start()
        producer.join()
        executor.shutdown()
        assertTrue(executor.awaitTermination(10, TimeUnit.SECONDS))
        // The producer finishes every enqueue before shutdown, and awaitTermination waits until
        // each queued drain has run.
        assertTrue("every task once, in order", ran == (0 until 5000).toList())
    }

    @Test
    fun kinds26To28FlushPushComplete() {
        val out = StringWriter()
        val flusher = Flusher(out).apply { pending.addAll(listOf("a", "b")) }
        run(26, flusher)
        assertEquals("ab", out.toString())
        assertTrue(flusher.pending.isEmpty())
        val active = PushRegistration.Handle(FirebaseMessaging("s1"))
        val inactive = PushRegistration.Handle(FirebaseMessaging("s2")).apply { this.active = false }
        // This constructor takes a registration paired with 0 and a source in place of a kind
        // number; only the active handle's sender records a token.
        ActionRunnable(SimpleEntry(PushRegistration(active), 0), RegistrationSource()).run()
        ActionRunnable(SimpleEntry(PushRegistration(inactive), 0), RegistrationSource()).run()
        assertTrue(FirebaseMessaging.tokens.containsKey("s1") && !FirebaseMessaging.tokens.containsKey("s2"))
        val results = ArrayList<Any?>()
        run(28, CompletionListener { results.add(it ?: "null") })
        // A null result reaches the listener as null, while a null target is skipped without
        // throwing.
        run(28, null)
        assertEquals(listOf<Any?>("null"), results)
    }
}
