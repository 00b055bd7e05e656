/*
 * Runs one of many small tasks chosen by kind, casting payload to the type that task expects, and
 * returns the task's result or Unit. The tasks build a share-provider authority string, create a
 * configured SQLite open helper, lazily cache a widget store, resume a recomposer frame awaiter,
 * and enqueue or reset androidx work. Shared state is reached only through payload objects and
 * static holders. WidgetStoreHolder.LOCK and the driver's stateLock guard the two values that
 * concurrent calls could touch. A payload of the wrong type for its kind raises ClassCastException
 * at the cast.
 */
package app.factory;

import android.app.Activity;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import androidx.work.impl.WorkDatabase;

import com.tormenia.lady.tormenia_lady.MainActivity;

import driver.ChannelFactory;
import driver.ChannelHost;

import policy.BufferPolicy;

import io.sentry.flutter.SafeReplayRecorderCallbacks;
import io.sentry.flutter.SentryFlutterPlugin;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import share.ReceiverHolder;

import widgets.Delegates;
import widgets.WidgetStoreHolder;

import runtime.RecompositionDriver;
import runtime.RecomposerState;

import v4.ConnectionHolder;

import workimpl.WorkProcessor;

import app.location.LocationHandler;
import lifecycle.TaskOwner;
import engine.channels.ResultCallback;
import work.constraints.ConstraintTask;
import work.constraints.WorkSpecQueries;
import strings.StringUtils;
import storage.AppStorage;
import checks.Checks;
import workutils.ContinuationState;
import workutils.ContinuationWriter;
import workconfig.WorkConfig;
import workimpl.WorkChain;
import workimpl.WorkerUtils;
import dbhelper.DatabaseParams;
import dbhelper.DatabaseOpenHelper;
import widgetdata.WidgetManager;
import coroutines.ContinuationRef;
import coroutines.ContinuationImpl;
import jobs.JobSchedulerUtils;
import jobs.NotificationHelper;
import dbutil.QueryRunner;

public final class TaskFunction implements Function0 {
    /**
     * Chooses the branch in invoke; kinds 0 to 12 have their own cases, and any other value runs
     * the default cancel-and-reschedule branch.
     */
    public final int kind;
    /**
     * Its runtime type must match what the selected kind casts it to, for example ReceiverHolder
     * for kind 0 and DatabaseParams for kind 4.
     */
    public final Object payload;

    public TaskFunction(int kind, Object payload) {
        this.kind = kind;
        this.payload = payload;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                Activity activity = ((ReceiverHolder) this.payload).activity;
                // Prefers the activity over the context for the package name; for package a.b the
                // result is a.b.flutter.share_provider.
                return StringUtils.concat((activity != null ? activity : ((ReceiverHolder) this.payload).context).getPackageName(), ".flutter.share_provider");
            }
            case 1:
                ((Function0) this.payload).invoke();
                return Unit.INSTANCE;
            case 2:
                return new ChannelFactory((ChannelHost) this.payload);
            case 3:
                ((TaskOwner) this.payload).handle.stop();
                return Unit.INSTANCE;
            case 4: {
                DatabaseParams params = (DatabaseParams) this.payload;
                String str = params.name;
                SQLiteOpenHelper helper;
                // Only a non-null name with useNoBackupDirectory set becomes an absolute path
                // inside the no-backup files directory; otherwise the name is passed on unchanged.
                if (str != null && params.useNoBackupDirectory) {
                    Context context = params.context;
                    Checks.checkParameter("context", context);
                    File noBackupFilesDir = context.getNoBackupFilesDir();
                    Checks.checkValue("getNoBackupFilesDir(...)", noBackupFilesDir);
                    helper = new DatabaseOpenHelper(params.context, new File(noBackupFilesDir, str).getAbsolutePath(), new BufferPolicy(9), params.options, params.allowDataLoss);
                } else {
                    helper = new DatabaseOpenHelper(params.context, params.name, new BufferPolicy(9), params.options, params.allowDataLoss);
                }
                // Applied after construction in both branches, so write-ahead logging always
                // follows params.writeAheadLogging.
                helper.setWriteAheadLoggingEnabled(params.writeAheadLogging);
                return helper;
            }
            case 5:
                ((ConstraintTask) this.payload).invoke();
                return Unit.INSTANCE;
            case 6:
                return SentryFlutterPlugin.Companion.replayRecorder((SafeReplayRecorderCallbacks) this.payload);
            case 7: {
                WidgetStoreHolder holder = (WidgetStoreHolder) this.payload;
                WidgetManager store;
                // The null check and the assignment both run under LOCK, so concurrent callers
                // create the store only once and later calls return the cached one. The leftover
                // file is deleted only during that first creation.
                synchronized (WidgetStoreHolder.LOCK) {
                    store = WidgetStoreHolder.cachedStore;
                    if (store == null) {
                        // Removes a leftover data file before the store is created.
                        File file = AppStorage.dataFile(holder.context, "GlanceAppWidgetManager");
                        if (!file.exists()) {
                            file = null;
                        }
                        if (file != null) {
                            file.delete();
                        }
                        store = (WidgetManager) WidgetStoreHolder.storeDelegate.getValue(holder.context, Delegates.properties[0]);
                        WidgetStoreHolder.cachedStore = store;
                    }
                }
                return store;
            }
            case 8: {
                return new LocationHandler((MainActivity) this.payload);
            }
            case 9: {
                ContinuationRef awaiter;
                // The awaiter is taken and the state is checked under stateLock, but the
                // continuation is resumed only after the lock is released.
                synchronized (((RecompositionDriver) this.payload).stateLock) {
                    awaiter = ((RecompositionDriver) this.payload).takeFrameAwaiter();
                    // States comparing at or below ShuttingDown abort with a CancellationException
                    // that carries closeCause, and any awaiter just taken is then not resumed.
                    if (((RecomposerState) ((RecompositionDriver) this.payload).state.getValue()).compareTo(RecomposerState.ShuttingDown) <= 0) {
                        Throwable th = ((RecompositionDriver) this.payload).closeCause;
                        CancellationException cancellationException =
                                new CancellationException("Recomposer shutdown; frame clock awaiter will never resume");
                        cancellationException.initCause(th);
                        throw cancellationException;
                    }
                }
                if (awaiter != null) {
                    Object unitValue = Unit.INSTANCE;
                    ((ContinuationImpl) awaiter).resumeWith(unitValue);
                }
                return Unit.INSTANCE;
            }
            case 10:
                // True when the connection has not started or has already finished; false only
                // while it is started and not yet finished.
                return Boolean.valueOf(!((ConnectionHolder) this.payload).connection.isStarted() || ((ConnectionHolder) this.payload).connection.isFinished());
            case 11:
                // Passes SQLite's in-memory database name, so no file is opened.
                return ((ResultCallback) this.payload).open(":memory:");
            case 12: {
                WorkChain chain = (WorkChain) this.payload;
                String tag = ContinuationState.TAG;
                WorkProcessor processor = chain.workProcessor;
                WorkDatabase database = processor.database;
                HashSet ids = new HashSet<>();
                ids.addAll(chain.ids);
                // For example, ids {a} with prerequisites {a, b} leaves hasCycle set and throws,
                // while ids {a} with prerequisites {b} exhausts the iterator and clears the flag.
                HashSet prerequisites = WorkChain.collectPrerequisites(chain);
                // A cycle exists when one of the chain's own ids is among its prerequisites.
                boolean hasCycle = true;
                Iterator iterator = ids.iterator();
                do {
                    if (!iterator.hasNext()) {
                        ids.removeAll(chain.ids);
                        hasCycle = false;
                        break;
                    }
                } while (!prerequisites.contains((String) iterator.next()));
                if (hasCycle) {
                    String message = "WorkContinuation has cycles (" + chain + ")";
                    throw new IllegalStateException(message);
                }
                WorkConfig configuration = processor.configuration;
                // If prepare or processContinuation throws, setTransactionSuccessful is skipped
                // and endTransaction in the finally block rolls the transaction back.
                database.beginTransaction();
                boolean enqueued;
                try {
                    ContinuationWriter.prepare(database, configuration, chain);
                    enqueued = ContinuationState.processContinuation(chain);
                    database.setTransactionSuccessful();
                } finally {
                    database.endTransaction();
                }
                // Scheduling runs after the transaction has ended, and only when
                // processContinuation returned true.
                if (enqueued) {
                    WorkerUtils.schedule(configuration, database, processor.schedulers);
                }
                return Unit.INSTANCE;
            }
            default: {
                WorkProcessor processor = (WorkProcessor) this.payload;
                WorkDatabase database = processor.database;
                Context app = processor.context;
                // On API 34 and above, the scheduler returned by namespacedScheduler is cleared
                // first. The jobs listed by getPendingJobs are then cancelled one at a time by id,
                // and a null or empty list is skipped.
                if (Build.VERSION.SDK_INT >= 34) {
                    NotificationHelper.namespacedScheduler(app).cancelAll();
                }
                JobScheduler jobScheduler = (JobScheduler) app.getSystemService("jobscheduler");
                ArrayList arrayList = JobSchedulerUtils.getPendingJobs(app, jobScheduler);
                if (arrayList != null && !arrayList.isEmpty()) {
                    for (JobInfo jobInfo : (ArrayList<JobInfo>) arrayList) {
                        JobSchedulerUtils.cancelJob(jobScheduler, jobInfo.getId());
                    }
                }
                // After the cancellations, WorkSpecQueries(11) runs against the work-name DAO's
                // database, and the schedulers are then asked to schedule again.
                QueryRunner.run(database.workNameDao().database, false, true, new WorkSpecQueries(11));
                WorkerUtils.schedule(processor.configuration, database, processor.schedulers);
                return Unit.INSTANCE;
            }
        }
    }
}
