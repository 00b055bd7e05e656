/*
 * Runs one of many small actions, chosen by the integer kind, each of which casts target to the
 * one type it needs. A target of the wrong type for its kind throws ClassCastException at the
 * cast. The branches share no state with each other; every piece of state they read or change
 * belongs to the target. The secondary constructor always builds kind 27 from a map entry.
 */
package io.sentry.android.core

import actions.TerminalProducer
import android.app.Activity
import android.net.ConnectivityManager
import android.os.Build
import android.os.HandlerThread
import android.os.SystemClock
import android.util.Log
import android.view.View
import channels.ChannelResults
import com.google.firebase.messaging.FirebaseMessaging
import completion.CompletionListener
import connection.ConnectionOwner
import engine.FlutterEngineHolder
import flush.Flusher
import fragments.FragmentHostState
import fragments.FragmentRegistry
import gate.CountdownGate
import io.flutter.embedding.engine.FlutterJNI
import io.sentry.android.core.anr.AnrProfilingIntegration
import io.sentry.android.replay.ReplayIntegration
import io.sentry.android.replay.RootViewsSpy
import io.sentry.android.replay.WindowManagerSpy
import io.sentry.logger.LoggerBatchProcessor
import io.sentry.ndk.NativeScope
import io.sentry.transport.RateLimiter
import messaging.IntentTimeoutTask
import messaging.PushRegistration
import netcallback.NetworkCallbackHolder
import network.NetworkUtil
import posting.PostedAction
import prefs.StringPrefsWriter
import push.RegistrationSource
import queue.FailureItem
import queue.FailureWrapper
import queue.PauseSignal
import queue.QueueWorker
import queue.ResumeSignal
import queue.TerminalItem
import recreation.RecreateReflection
import recreation.RecreationCallbacks
import reporting.ClientHub
import reporting.ClientReportReason
import reporting.ErrorStatus
import resources.ResourceReleaser
import responses.ResponseHandler
import session.SessionConfig
import session.SessionTracker
import signals.FailTerminal
import taskqueue.TaskQueue
import views.RootViewsTransform
import java.lang.reflect.Field
import java.util.concurrent.CopyOnWriteArrayList

// Runs one of several small actions on target, selected by kind.
class ActionRunnable(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
) : Runnable {

    /**
     * Always selects kind 27, which reads the PushRegistration stored as the entry's key. The
     * source argument takes no part in it.
     */
    constructor(entry: Map.Entry<*, *>, source: RegistrationSource) : this(27, entry)

    /**
     * Each call runs the action once. Any kind outside 0..28 falls through to the network-callback
     * branch at the end.
     */
    override fun run() {
        when (kind) {
            0 -> { val h = target as SystemEventsBreadcrumbsIntegration; h.registerReceiver(h.actions) }
            1 -> (target as AnrProfilingIntegration).lastHeartbeatUptime = SystemClock.uptimeMillis()
            2 -> (target as io.sentry.internal.modules.ModulesLoader).getOrLoadModules()
            3 -> {
                (target as io.sentry.android.ndk.NdkScopeObserver).options!!
                NativeScope.nativeClearAttachments()
            }
            4 -> ReplayIntegration.stop(target as ReplayIntegration)
            5 -> {
                val h = target as RootViewsSpy
                // A closed spy leaves the window manager's view list untouched.
                if (!h.closed.get()) {
                    val transform = RootViewsTransform(2, h)
                    try {
                        // Both lazies resolve on first access. A null window manager or a missing
                        // field skips the swap.
                        val windowManager = (WindowManagerSpy.windowManagerInstance as Lazy<*>).value
                        if (windowManager != null) {
                            val viewsField = (WindowManagerSpy.mViewsField as Lazy<*>).value as Field?
                            if (viewsField != null) {
                                // The current view list goes through the transform, and its result
                                // is written back in place of that list.
                                val views = viewsField.get(windowManager) as ArrayList<View>
                                viewsField.set(windowManager, transform.invoke(views))
                            }
                        }
                    } catch (e: Throwable) {
                        // Any reflection or transform failure is logged as a warning and
                        // swallowed, so run still returns normally.
                        Log.w("WindowManagerSpy", e)
                    }
                }
            }
            // Kinds 6 and 7 are identical: each closes the executor, waiting up to the configured
            // shutdown timeout.
            6 -> { val h = target as LoggerBatchProcessor; h.executorService.close(h.options.shutdownTimeoutMillis) }
            7 -> { val h = target as LoggerBatchProcessor; h.executorService.close(h.options.shutdownTimeoutMillis) }
            8 -> {
                val h = target as RateLimiter
                // Iterating a CopyOnWriteArrayList walks a snapshot, so observers added or removed
                // during notification do not disturb the loop.
                val listeners = h.rateLimitObservers as CopyOnWriteArrayList<RateLimiter.IRateLimitObserver>
                for (l in listeners) l.onRateLimitChanged(h)
            }
            // Records a client report from the current reasons before flushing the transport.
            9 -> with(target as ClientHub) { recordClientReport(currentReportReasons(), 1028, ClientReportReason(8)); transport.flush() }
            10 -> {
                val activity = target as Activity
                // A finishing activity is not recreated.
                if (!activity.isFinishing) {
                    val handler = RecreateReflection.mainHandler
                    val relaunchMethod = RecreateReflection.relaunchMethod
                    val sdk = Build.VERSION.SDK_INT
                    if (sdk >= 28) {
                        activity.recreate()
                    } else {
                        // Recreates through reflection (relaunching on API 26 and 27); a plain recreate()
                        // follows whenever that path can't be taken or fails.
                        val recreated = run relaunch@{
                            // The reflection path needs either stop method, and on API 26 or 27 it
                            // also needs relaunchMethod. For example, API 25 with a stop method
                            // enters the path, while API 27 without relaunchMethod yields false.
                            if ((sdk != 26 && sdk != 27 || relaunchMethod != null) &&
                                (RecreateReflection.stopMethod != null || RecreateReflection.legacyStopMethod != null)
                            ) {
                                try {
                                    // A null token or activity thread returns false, which leads
                                    // to a plain recreate below.
                                    val token = RecreateReflection.tokenField.get(activity) ?: return@relaunch false
                                    val activityThread = RecreateReflection.mainThreadField.get(activity)
                                        ?: return@relaunch false
                                    val application = activity.application
                                    val callbacks = RecreationCallbacks(activity)
                                    // The lifecycle callbacks are registered before the relaunch.
                                    // The posted action carrying the callbacks and the token runs
                                    // on the main handler after the current message.
                                    application.registerActivityLifecycleCallbacks(callbacks)
                                    handler.post(PostedAction(3, callbacks, token, false))
                                    try {
                                        // Below API 26, this path still calls recreate(), only
                                        // wrapped by the posted callback actions.
                                        if (sdk == 26 || sdk == 27) {
                                            relaunchMethod.invoke(
                                                activityThread, token, null, null, 0, false, null, null, false, false
                                            )
                                        } else {
                                            activity.recreate()
                                        }
                                        true
                                    } finally {
                                        // The finally block queues the second posted action,
                                        // carrying the application and the callbacks, whether or
                                        // not the relaunch throws.
                                        handler.post(PostedAction(4, application, callbacks, false))
                                    }
                                } catch (e: Throwable) {
                                    // Any exception, including a reflection failure, yields false.
                                    false
                                }
                            } else {
                                false
                            }
                        }
                        // For example, on API 27 with relaunchMethod null, recreated is false and
                        // this call recreates the activity.
                        if (!recreated) activity.recreate()
                    }
                }
            }
            11 -> with(target as ResponseHandler) { sendRateLimitListenerNotification(-1, ErrorStatus(7)) }
            12 -> with(target as SessionTracker) {
                // A pause of 300000 ms or more marks the session config terminated and resets the
                // counter. For example, 300000 terminates the session, while 299999 changes
                // nothing.
                if (pausedMillis >= 300000L) {
                    (sessionConfigHolder.config as SessionConfig).terminated = true
                    pausedMillis = 0L
                }
            }
            // Clearing savedState after the restore means a later run passes null to restore.
            13 -> with(target as FragmentHostState) { store.registry.restore(savedState); savedState = null }
            14 -> {
                val iterator = (target as FragmentRegistry).fragments.iterator()
                // An empty registry does nothing. A null first entry throws NullPointerException
                // from !!; otherwise ClassCastException is thrown.
                if (iterator.hasNext()) {
                    // Any entry present fails the cast.
                    iterator.next()!!
                    throw ClassCastException()
                }
            }
            15 -> with(target as FlutterEngineHolder) { (engine.jni as FlutterJNI).prefetchDefaultFontManager() }
            16 -> (target as ResourceReleaser).resource.release()
            17 -> target as ChannelResults
            18 -> with(target as QueueWorker) {
                // Copies chunks from the source to the sink while handling pause, resume, terminal and
                // failure items from the queue; a failure is reported and handed to the next terminal item.
                val upstream = source ?: error("Required value was null.")
                val downstream = sink ?: error("Required value was null.")
                var paused = false
                var failure: Throwable? = null
                loop@ while (true) {
                    // While paused, take blocks until the next queue item, so the loop does not
                    // spin. While running, poll returns null at once on an empty queue and copying
                    // goes on.
                    val item = if (paused) queue.take() else queue.poll()
                    when (item) {
                        null -> Unit
                        PauseSignal -> paused = true
                        ResumeSignal -> paused = false
                        is TerminalItem -> {
                            // A terminal item ends the worker through the terminal producer and
                            // skips the failure path below.
                            dispatch(TerminalProducer(15, this, item))
                            return@with
                        }
                        is FailureItem -> { failure = item.cause; break@loop }
                    }

                    // While paused, no chunk is read.
                    if (paused) continue

                    try {
                        val chunk = upstream.read()
                        // An empty chunk is not written; the loop goes back to check the queue.
                        if (chunk.isEmpty()) continue
                        downstream.write(chunk)
                    } catch (e: Exception) {
                        // An exception from either read or write stops copying and becomes the
                        // failure.
                        failure = e
                        break
                    }
                }

                // Reached only through a failure item or a copy exception. The fail terminal is
                // dispatched before the failure handler sees the wrapped cause.
                dispatch(FailTerminal(20))
                failureHandler(this, FailureWrapper(failure))

                // Blocks on the queue, discarding every item until a terminal one arrives. That
                // item's key and payload are then handled together with the recorded failure.
                while (true) {
                    val item = queue.take()
                    if (item is TerminalItem) {
                        handleTerminal(item.key, failure, item.payload)
                        break
                    }
                }
            }
            19 -> with(target as NetworkUtil) { emitCurrentStatus() }
            20 -> with(target as StringPrefsWriter) {
                synchronized(entries) {
                    // Each entry is followed by the separator. For example, entries a and b with
                    // separator ';' are stored as "a;b;". Holding the entries lock keeps the list
                    // fixed while it is joined, and apply writes asynchronously.
                    prefs.edit().putString(key, buildString { entries.forEach { append(it).append(separator) } }).apply()
                }
            }
            21 -> with(target as IntentTimeoutTask) {
                Log.w("FirebaseMessaging", "Service took too long to process intent: ${intent.action} finishing.")
                // After logging, the processor is completed with null.
                processor.complete(null)
            }
            22 -> with(target as CountdownGate) {
                // Each run decrements count once under the lock, and a closed gate ignores the
                // run. For example, count 1 becomes 0 and opens the gate, while count 0 becomes -1
                // and stores an IllegalStateException in error instead. The inner synchronized is
                // re-entrant on the same lock.
                synchronized(lock) {
                    if (!closed) {
                        count -= 1L
                        if (count <= 0L) {
                            if (count < 0L) {
                                val ise = IllegalStateException()
                                synchronized(lock) { error = ise }
                            } else {
                                open()
                            }
                        }
                    }
                }
            }
            23 -> (target as HandlerThread).quit()
            // Only an open connection is closed, so repeated runs close it once.
            24 -> with(target as ConnectionOwner) { if (connection.isOpen()) connection.close() }
            25 -> with(target as TaskQueue) {
                val q = queue
                // Runs tasks from the head in order, removing each one only after it has run. A
                // task that sets blocker stops the rest, and a task that throws stays at the head.
                while (q.isNotEmpty() && blocker == null) {
                    q[0].task.run()
                    q.removeAt(0)
                }
            }
            26 -> with(target as Flusher) { flushPending() }
            27 -> {
                val handle = ((target as Map.Entry<*, *>).key as PushRegistration).handle
                // The token is registered only while the handle is active.
                if (handle.isActive()) {
                    val messaging = handle.messaging
                    messaging.registerToken()
                }
            }
            // A null target makes this a no-op through the safe call.
            28 -> (target as CompletionListener?)?.onComplete(null)
            else -> {
                // Reads the capabilities of the active network and emits the status derived from
                // them. The capabilities can be null when no network is active.
                val holder = target as NetworkCallbackHolder
                val emitter = holder.emitter
                val connectivityManager = holder.owner.connectivityManager as ConnectivityManager
                emitter.emit(
                    NetworkUtil.fromCapabilities(
                        connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                    )
                )
            }
        }
    }
}
