/*
 * Packs many unrelated jobs into one Runnable: the kind field picks a branch in run, and the three
 * object fields carry that branch's arguments, cast to the types each branch expects. Branches
 * cover ending a failed recording, cancelling work by name, forwarding WebView callbacks to
 * Flutter, updating analytics span state, releasing audio tracks, completing futures, delivering
 * push messages, and scheduling transport events. Two branches form a work-processing pair: kind
 * 15 starts a worker through startWork and registers a kind-14 instance as the listener that later
 * cleans up and notifies listeners. The four-argument constructor always sets kind 16, which falls
 * to the default transport-scheduling branch.
 */
package app.tasks;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.BaseBundle;
import android.os.Handler;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ClientCertRequest;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.work.impl.WorkDatabase;

import checks.Checks;

import work.constraints.ConstraintAction;
import work.constraints.WorkSpecQueries;

import analytics.ConfigStoreImpl;
import analytics.EventSource;

import audio.ResponseHandler;

import audiosink.SharedExecutor;

import backends.TransportBackend;

import cancellation.WorkCanceller;

import common.ChannelResults;

import completion.Completer;

import coroutines.CoroutineDispatcher;
import coroutines.CoroutineScope;
import coroutines.Dispatchers;

import dispatch.Dispatcher;

import encoding.EncodingBackend;

import errors.ChannelErrors;

import executors.TaskExecutor;

import futures.CompletionCallback;
import futures.DeferredWork;

import helpers.AppHelpers;

import holders.ProcessorHolder;

import ids.IdHelper;

import io.flutter.plugins.firebase.messaging.FlutterFirebaseMessagingBackgroundService;
import io.sentry.android.core.ActionRunnable;
import io.sentry.ndk.NativeScope;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import kotlin.jvm.functions.Function0;

import lookups.WorkSpecLookup;

import media.ConfigSource;
import media.ConfigStore;

import mediasource.SpanNode;

import messages.MessageHandler;

import messaging.Messenger;

import persistence.PersistTask;

import platform.BasicMessageChannel;
import platform.IntentHandler;
import platform.PushMessage;
import platform.ScheduleCallback;

import prefs.StringPrefsWriter;

import recordcontrol.ActiveRecording;
import recordcontrol.RecordingController;

import recordsource.FailureWrapper;
import recordsource.Outcome;
import recordsource.Source;

import render.Controller;
import render.FrameData;
import render.FrameSource;
import render.RenderState;
import render.Renderer;
import render.ShellHolder;

import requests.WorkerRequest;

import runnables.StopWorkRunnable;

import scheduling.BackendTask;

import spans.ScopeHolder;
import spans.SpanList;
import spans.SpanSnapshot;

import tracking.AnalyticsHub;
import tracking.SpanState;

import transitions.TransitionCallbacks;
import transitions.TransitionController;

import transportevents.EventContext;
import transportevents.EventData;

import transportruntime.TransportRuntime;

import webview.InstanceRegistry;
import webview.ReplyCallback;
import webview.WebViewApi;
import webview.WebViewClientWrapper;

import workcore.CoroutineUtils;

import workers.WorkerExecutor;

import workimpl.ExecutionListener;
import workimpl.Processor;
import workimpl.Scheduler;
import workimpl.WorkRequestItem;
import workimpl.WorkerCoroutine;
import workimpl.WorkerWrapper;

import workmodel.WorkGenerationalId;
import workmodel.WorkNameDao;
import workmodel.WorkNameQuery;
import workmodel.WorkSpec;

public final class TaskRunnable implements Runnable {

    /**
     * Branch selector for run; values 0 to 15 have their own cases and any other value, including
     * 16, uses the default branch.
     */
    public final int kind;

    /**
     * First argument of the selected branch, typically the object the branch acts on; its type
     * depends on kind.
     */
    public final Object first;

    public final Object second;

    public final Object third;

    public TaskRunnable(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Starts a work request on the processor unless it is missing, already running, or of a
     * different generation, and each of those cases either records the request or schedules a stop
     * instead. The WorkSpec is read inside a database transaction, which also fills the collected
     * list passed on to the WorkerRequest.
     */
    private final void startWork() {
        ProcessorHolder processorHolder = (ProcessorHolder) this.first;
        WorkRequestItem workRequestItem = (WorkRequestItem) this.second;
        Processor processor = (Processor) processorHolder.processor;
        processor.getClass();
        WorkGenerationalId workGenerationalId = workRequestItem.id;
        final String workId = workGenerationalId.id;
        final ArrayList collected = new ArrayList();
        WorkSpecLookup workSpecLookup = new WorkSpecLookup(processor, collected, workId, 1);
        WorkDatabase workDatabase = processor.workDatabase;
        WorkSpec workSpec = (WorkSpec) workDatabase.runInTransaction(workSpecLookup);
        int generation = workGenerationalId.generation;
        int running = 0;
        // No spec for the id means nothing can run, so a stop is queued for this generational id.
        if (workSpec == null) {
            work.Logger.get().warning(Processor.TAG, "Didn't find WorkSpec for id " + workGenerationalId);
            ((TaskExecutor) processor.taskConfig.executor).execute(new StopWorkRunnable(9, processor, workGenerationalId));
            return;
        }
        synchronized (processor.lock) {
            synchronized (processor.lock) {
                running = processor.getRunningWork(workId) != null ? 1 : 0;
            }
            // When work with this id already runs, a request with the same generation as the set's
            // first item joins the pending set (generation 2 with 2), while a different generation
            // (2 with 3) is stopped.
            if (running != 0) {
                Set set = (Set) processor.pendingSets.get(workId);
                if (((WorkRequestItem) set.iterator().next()).id.generation == generation) {
                    set.add(workRequestItem);
                    work.Logger.get().debug(Processor.TAG, "Work " + workGenerationalId + " is already enqueued for processing");
                } else {
                    ((TaskExecutor) processor.taskConfig.executor).execute(new StopWorkRunnable(9, processor, workGenerationalId));
                }
                return;
            }
            // A stored spec at generation 3 with a request at generation 2 does not match, so the
            // request is stopped instead of run.
            if (workSpec.generation != generation) {
                ((TaskExecutor) processor.taskConfig.executor).execute(new StopWorkRunnable(9, processor, workGenerationalId));
                return;
            }
            WorkerRequest workerRequest = new WorkerRequest(processor.appContext, processor.config, processor.taskConfig, processor, workDatabase, workSpec, collected);
            WorkerWrapper workerWrapper = new WorkerWrapper(workerRequest);
            CoroutineScope coroutineScope = (CoroutineScope) workerWrapper.context.scope;
            CoroutineDispatcher dispatcher = Dispatchers.getIO();
            coroutineScope.getClass();
            // The worker runs asynchronously on the IO dispatcher within the wrapper's scope; the
            // result future later drives the kind-14 listener.
            DeferredWork deferredWork = AppHelpers.async(CoroutineUtils.withContextOf(coroutineScope, dispatcher), new WorkerCoroutine(workerWrapper, null, 1));
            TaskRunnable listener = new TaskRunnable(processor, deferredWork, workerWrapper, 14);
            TaskExecutor executor = (TaskExecutor) processor.taskConfig.executor;
            // The listener runs when the future completes, removing the running entry and
            // notifying execution listeners.
            deferredWork.future.addListener(listener, executor);
            // Registration happens while still holding the processor lock, so a concurrent start
            // for the same id sees this wrapper as running.
            processor.workerWrappers.put(workId, workerWrapper);
            HashSet hashSet = new HashSet();
            hashSet.add(workRequestItem);
            processor.pendingSets.put(workId, hashSet);
        }
        work.Logger.get().debug(Processor.TAG, Processor.class.getSimpleName() + ": processing " + workGenerationalId);
    }

    @Override
    public final void run() {
        boolean flag;
        int type = this.kind;
        switch (type) {
            case 0:
                // Ends the current recording only if the failed source is the one recording; a
                // failure from an older source is ignored.
                MediaOwner mediaOwner = (MediaOwner) this.first;
                Source source = (Source) this.second;
                Outcome outcome = (Outcome) this.third;
                RecordingController controller = mediaOwner.controller;
                Throwable cause = ((FailureWrapper) outcome).error;
                controller.getClass();
                Checks.checkNotNullParameter("source", source);
                Checks.checkNotNullParameter("cause", cause);
                ActiveRecording recording = controller.current;
                if (recording != null && source == recording.source) {
                    // Current is cleared before finishing so later controller calls already see no
                    // recording.
                    controller.current = null;
                    RecordingController.finish(controller, recording, false, cause, new ConstraintAction(8, controller, cause), 2);
                    break;
                }
                break;
            case 1:
                WorkDatabase workDatabase = (WorkDatabase) this.first;
                String name = (String) this.second;
                Scheduler scheduler = (Scheduler) this.third;
                WorkNameDao workNameDao = workDatabase.workNameDao();
                workNameDao.getClass();
                Checks.checkNotNullParameter("name", name);
                // Looks up all work spec ids stored under this name and cancels each through the
                // scheduler; an empty result cancels nothing.
                List workSpecIds = (List) ChannelResults.performQuery(workNameDao.database, true, false, new WorkNameQuery(name, 8));
                Iterator it = workSpecIds.iterator();
                while (it.hasNext()) {
                    WorkCanceller.cancelWorkById(scheduler, (String) it.next());
                }
                return;
            case 2:
                WebViewClientWrapper webViewClientWrapper = (WebViewClientWrapper) this.first;
                WebView webView = (WebView) this.second;
                ClientCertRequest clientCertRequest = (ClientCertRequest) this.third;
                WebViewApi webViewApi = webViewClientWrapper.api;
                WorkSpecQueries queries = new WorkSpecQueries(16);
                webViewApi.getClass();
                Checks.checkNotNullParameter("viewArg", webView);
                Checks.checkNotNullParameter("requestArg", clientCertRequest);
                StringPrefsWriter stringPrefsWriter = webViewApi.writer;
                stringPrefsWriter.getClass();
                // The wrapper must be registered in the instance registry to be encoded for
                // Flutter; otherwise the error is reported and nothing is sent.
                if (!((InstanceRegistry) stringPrefsWriter.registry).contains(webViewClientWrapper)) {
                    ChannelErrors.report("missing-instance-error", "Callback to `WebViewClient.onReceivedClientCertRequest` failed because native instance was not in the instance manager.", "");
                    break;
                } else {
                    new BasicMessageChannel((Messenger) stringPrefsWriter.messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.onReceivedClientCertRequest", stringPrefsWriter.codec(), null).send(ChannelResults.encode(webViewClientWrapper, webView, clientCertRequest), new ReplyCallback(23, queries));
                    break;
                }
            case 3:
                WebViewClientWrapper webViewClientWrapper2 = (WebViewClientWrapper) this.first;
                WebView webView2 = (WebView) this.second;
                WebResourceRequest webResourceRequest = (WebResourceRequest) this.third;
                WebViewApi webViewApi2 = webViewClientWrapper2.api;
                WorkSpecQueries queries2 = new WorkSpecQueries(16);
                webViewApi2.getClass();
                Checks.checkNotNullParameter("webViewArg", webView2);
                Checks.checkNotNullParameter("requestArg", webResourceRequest);
                StringPrefsWriter stringPrefsWriter2 = webViewApi2.writer;
                stringPrefsWriter2.getClass();
                // Same registry check as the client-certificate callback, for the request-loading
                // callback.
                if (!((InstanceRegistry) stringPrefsWriter2.registry).contains(webViewClientWrapper2)) {
                    ChannelErrors.report("missing-instance-error", "Callback to `WebViewClient.requestLoading` failed because native instance was not in the instance manager.", "");
                    break;
                } else {
                    new BasicMessageChannel((Messenger) stringPrefsWriter2.messenger, "dev.flutter.pigeon.webview_flutter_android.WebViewClient.requestLoading", stringPrefsWriter2.codec(), null).send(ChannelResults.encode(webViewClientWrapper2, webView2, webResourceRequest), new ReplyCallback(24, queries2));
                    break;
                }
            case 4:
                EventSource eventSource = (EventSource) this.first;
                ScopeHolder scopeHolder = (ScopeHolder) this.second;
                SpanNode spanNode = (SpanNode) this.third;
                AnalyticsHub hub = eventSource.hub;
                SpanList spans = scopeHolder.spans();
                SpanState state = hub.state;
                ConfigStore config = hub.config;
                config.getClass();
                state.getClass();
                // The snapshot is always replaced, but first and last are only set when there are
                // spans, so an empty list keeps the previous first and last.
                state.snapshot = SpanSnapshot.of(spans);
                if (!spans.isEmpty()) {
                    state.first = (SpanNode) spans.get(0);
                    state.last = spanNode;
                }
                // The root is built only once, from the snapshot and first span present at that
                // time; later calls keep it.
                if (((SpanNode) state.root) == null) {
                    state.root = SpanState.create(config, (SpanSnapshot) state.snapshot, (SpanNode) state.first, (ConfigSource) state.source);
                }
                state.apply(((ConfigStoreImpl) config).getOptions());
                break;
            case 5:
                io.sentry.android.ndk.NdkScopeObserver ndkScope = (io.sentry.android.ndk.NdkScopeObserver) this.first;
                byte[] bytes = (byte[]) this.second;
                String attachmentName = (String) this.third;
                ndkScope.options.getClass();
                NativeScope.nativeAddAttachmentBytes(bytes, attachmentName);
                break;
            case 6:
                io.sentry.android.replay.screenshot.ScreenshotRecorder screenshotRecorder = (io.sentry.android.replay.screenshot.ScreenshotRecorder) this.first;
                View view = (View) this.second;
                Object obj = this.third;
                io.sentry.android.replay.util.DebugOverlayDrawable overlayDrawable = screenshotRecorder.debugOverlayDrawable;
                Drawable.Callback callback = overlayDrawable.getCallback();
                // A drawable with no callback has not been attached yet, so it is added to the
                // view's overlay once and reused afterwards.
                if (callback == null) {
                    view.getOverlay().add(overlayDrawable);
                }
                overlayDrawable.masks = obj;
                overlayDrawable.invalidateSelf();
                // The drawable is invalidated and the view is asked to redraw so the new masks
                // appear on the next frame.
                view.postInvalidate();
                break;
            case 7:
                AudioTrack audioTrack = (AudioTrack) this.first;
                Handler handler = (Handler) this.second;
                ResponseHandler responseHandler = (ResponseHandler) this.third;
                try {
                    audioTrack.flush();
                    audioTrack.release();
                } finally {
                    // Posting to a handler whose looper thread has ended would not run, so the
                    // response is sent only while that thread is alive.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new ActionRunnable(11, responseHandler));
                    }
                    synchronized (SharedExecutor.lock) {
                        int remaining = SharedExecutor.refCount - 1;
                        SharedExecutor.refCount = remaining;
                        // The shared executor lives only while counted: going from 1 to 0 shuts it
                        // down and clears it, so the next user must create it again.
                        if (remaining == 0) {
                            ExecutorService executorService = SharedExecutor.executor;
                            executorService.getClass();
                            executorService.shutdown();
                            SharedExecutor.executor = null;
                        }
                    }
                }
                break;
            case 8:
                ViewGroup viewGroup = (ViewGroup) this.first;
                View view2 = (View) this.second;
                TransitionController transitionController = (TransitionController) this.third;
                Checks.checkNotNullParameter("$container", viewGroup);
                Checks.checkNotNullParameter("this$0", transitionController);
                // Ending the view transition comes first so the container finishes detaching the
                // view before the transition's end callback runs.
                viewGroup.endViewTransition(view2);
                ((TransitionCallbacks) transitionController.host.callbacks).onTransitionEnd(transitionController);
                break;
            case 9:
                IntentHandler intentHandler = (IntentHandler) this.first;
                Intent intent = (Intent) this.second;
                Completer completer = (Completer) this.third;
                try {
                    intentHandler.handle(intent);
                    completer.complete(null);
                } catch (Throwable handleError) {
                    // The completer is completed on failure too, so a waiter is released before
                    // the error is rethrown.
                    completer.complete(null);
                    throw handleError;
                }
                break;
            case 10:
                ShellHolder shellHolder = (ShellHolder) this.first;
                String title = (String) this.second;
                FrameSource frameSource = (FrameSource) this.third;
                Controller renderController = (Controller) shellHolder.host.controller;
                Renderer renderer = renderController.renderer;
                renderController.title = title;
                FrameData frameData = frameSource.frame();
                // A missing frame leaves the cache unchanged, but the renderer is still flushed so
                // the new title takes effect.
                if (frameData != null) {
                    RenderState renderState = renderer.state;
                    int frameId = frameSource.id();
                    renderState.cache.entries.put(frameId, frameData);
                    renderer.pending = true;
                }
                renderer.flush();
                break;
            case 11:
                AtomicBoolean cancelled = (AtomicBoolean) this.first;
                CompletionCallback completionCallback = (CompletionCallback) this.second;
                ThrowingAction action = (ThrowingAction) this.third;
                // A cancelled flag skips the action entirely and leaves the callback neither
                // completed nor failed.
                if (!cancelled.get()) {
                    try {
                        action.invoke();
                        completionCallback.complete(null);
                        break;
                    } catch (Throwable actionError) {
                        completionCallback.fail(actionError);
                        break;
                    }
                }
                break;
            case 12:
                AtomicBoolean cancelled2 = (AtomicBoolean) this.first;
                CompletionCallback completionCallback2 = (CompletionCallback) this.second;
                Function0 function0 = (Function0) this.third;
                if (!cancelled2.get()) {
                    try {
                        // Like kind 11, but the function's return value becomes the completion
                        // result.
                        completionCallback2.complete(function0.invoke());
                        break;
                    } catch (Throwable functionError) {
                        completionCallback2.fail(functionError);
                        break;
                    }
                }
                break;
            case 13:
                PushMessage message = (PushMessage) this.first;
                Context context = (Context) this.second;
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.third;
                try {
                    // Messages carrying a notification are dispatched for display before the data
                    // handling below.
                    if (message.getNotification() != null) {
                        Dispatcher.getInstance().dispatch(message);
                    }
                    // In the foreground the message is handled directly by a lazily created shared
                    // handler; otherwise it is marshalled into an intent for the background
                    // service.
                    if (AppHelpers.isForeground(context)) {
                        if (MessageHandler.instance == null) {
                            MessageHandler.instance = new MessageHandler();
                        }
                        MessageHandler.instance.handleMessage(message);
                    } else {
                        Intent serviceIntent = new Intent(context, FlutterFirebaseMessagingBackgroundService.class);
                        Parcel parcel = Parcel.obtain();
                        message.writeToParcel(parcel, 0);
                        serviceIntent.putExtra("notification", parcel.marshall());
                        BaseBundle data = message.data;
                        // The original priority wins over the current one; only the value "high"
                        // marks the message for high-priority processing, and a missing value
                        // counts as normal.
                        String priority = data.getString("google.original_priority");
                        if (priority == null) {
                            priority = data.getString("google.priority");
                        }
                        if ("high".equals(priority)) {
                            flag = true;
                        } else {
                            flag = false;
                        }
                        FlutterFirebaseMessagingBackgroundService.enqueueMessageProcessing(context, serviceIntent, flag);
                    }
                    break;
                } finally {
                    // The broadcast's pending result is finished in a finally block, so it is
                    // released whether handling succeeds or throws.
                    pendingResult.finish();
                }
            case 14:
                Processor processor = (Processor) this.first;
                DeferredWork deferredWork = (DeferredWork) this.second;
                WorkerWrapper workerWrapper = (WorkerWrapper) this.third;
                processor.getClass();
                try {
                    // The future's Boolean is the reschedule flag; interruption or a failed
                    // execution both count as reschedule true.
                    flag = ((Boolean) deferredWork.future.get()).booleanValue();
                } catch (InterruptedException | ExecutionException ignored) {
                    flag = true;
                }
                synchronized (processor.lock) {
                    WorkGenerationalId generationalId = IdHelper.generationalIdOf(workerWrapper.request);
                    String workId = generationalId.id;
                    // Only the wrapper this listener belongs to is removed, so a newer wrapper
                    // registered under the same id stays running.
                    if (processor.getRunningWork(workId) == workerWrapper) {
                        processor.removeRunning(workId);
                    }
                    work.Logger.get().debug(Processor.TAG, Processor.class.getSimpleName() + " " + workId + " executed; reschedule = " + flag);
                    // Listeners are notified while the lock is held, after the running entry is
                    // removed.
                    Iterator it2 = processor.listeners.iterator();
                    while (it2.hasNext()) {
                        ((ExecutionListener) it2.next()).onExecuted(generationalId, flag);
                    }
                }
                break;
            case 15:
                startWork();
                break;
            default:
                TransportRuntime runtime = (TransportRuntime) this.first;
                EventContext eventContext = (EventContext) this.second;
                String transportName = eventContext.name;
                EventData eventData = (EventData) this.third;
                runtime.getClass();
                Logger logger = TransportRuntime.LOGGER;
                try {
                    // Without a registered backend for this name the event is dropped with a
                    // warning; otherwise it is encoded and persisted on the runtime executor.
                    TransportBackend backend = runtime.backends.find(transportName);
                    if (backend != null) {
                        EncodingBackend encodingBackend = (EncodingBackend) backend;
                        BackendTask backendTask = runtime.executor;
                        PersistTask persistTask = new PersistTask(runtime, eventContext, encodingBackend.encode(eventData), 10);
                        ((WorkerExecutor) backendTask).execute(persistTask);
                    } else {
                        String warning = "Transport backend '" + transportName + "' is not registered";
                        logger.warning(warning);
                        new IllegalArgumentException(warning);
                    }
                    break;
                } catch (Exception scheduleError) {
                    logger.warning("Error scheduling event " + scheduleError.getMessage());
                    break;
                }
        }
    }

    /**
     * The callback argument is not stored, and kind 16 sends run to the default transport branch.
     */
    public TaskRunnable(TransportRuntime runtime, EventContext eventContext, ScheduleCallback callback, EventData eventData) {
        this.kind = 16;
        this.first = runtime;
        this.second = eventContext;
        this.third = eventData;
    }
}
