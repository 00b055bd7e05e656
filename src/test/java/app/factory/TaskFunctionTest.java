/*
 * Exercises TaskFunction kinds under Robolectric; each test builds the payload a kind expects and
 * asserts on its result or side effect. Work chains (kind 12) are written into a WorkDatabase. A
 * recording scheduler inside the WorkProcessor collects every id handed to scheduling in the
 * shared scheduled list, and helper queries read rows back as strings. Other tests cover where
 * database helpers put their files, the widget store cache, the frame awaiter, and a force stop
 * (kind 99) that cancels this app's jobs and reschedules unfinished work.
 */
package app.factory;

import static org.junit.Assert.*;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.ConnectivityManager;

import androidx.work.impl.WorkDatabase;

import coroutines.ContinuationImpl;
import dbhelper.DatabaseCallback;
import dbhelper.DatabaseParams;
import driver.ChannelFactory;
import driver.ChannelHost;
import engine.channels.ResultCallback;
import io.sentry.flutter.SafeReplayRecorderCallbacks;
import io.sentry.flutter.SentryFlutterPlugin;
import lifecycle.TaskOwner;
import runtime.RecomposerState;
import runtime.RecompositionDriver;
import runtime.TaskState;
import share.ReceiverHolder;
import sqlite.SqliteConnection;
import storage.AppStorage;
import v4.ConnectionHolder;
import widgets.WidgetStoreHolder;
import work.constraints.ConnectivityCallback;
import work.constraints.ConstraintTask;
import work.impl.Scheduler;
import workconfig.WorkConfig;
import workimpl.WorkChain;
import workimpl.WorkProcessor;

import java.io.File;
import java.util.*;
import java.util.concurrent.CancellationException;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class TaskFunctionTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Ids passed to the test scheduler, in call order; JUnit makes a new instance for each test,
     * so each test starts with an empty list.
     */
    private final List<String> scheduled = new ArrayList<>();

    /**
     * Builds a TaskFunction for one kind and payload and runs it at once.
     */
    private static Object run(int kind, Object payload) {
        return new TaskFunction(kind, payload).invoke();
    }

    @Test
    public void smallKindsReturnWhatTheyBuild() {
        // Kind 0 returns the share provider authority built from the package name.
        assertEquals(app.getPackageName() + ".flutter.share_provider", run(0, new ReceiverHolder(app, null)));
        // One-element array so the lambdas can change the count.
        int[] calls = {0};
        // Kind 1 runs the function once, raising calls to 1, and returns Unit.
        assertSame(Unit.INSTANCE, run(1, (kotlin.jvm.functions.Function0) () -> calls[0]++));
        ChannelHost host = new ChannelHost();
        assertSame(host, ((ChannelFactory) run(2, host)).host);
        // Kind 3 runs the owner's action; 1 + 10 = 11 shows each of the two kinds ran its action
        // exactly once.
        run(3, new TaskOwner(() -> calls[0] += 10));
        assertEquals(11, calls[0]);
        ConnectionHolder holder = new ConnectionHolder();
        // Kind 10 gives true while the holder's connection is idle and false between start and
        // finish.
        assertEquals(true, run(10, holder));
        holder.connection.start();
        assertEquals(false, run(10, holder));
        holder.connection.finish();
        assertEquals(true, run(10, holder));
        SafeReplayRecorderCallbacks callbacks = new SafeReplayRecorderCallbacks();
        assertSame(callbacks, ((SentryFlutterPlugin.ReplayRecorder) run(6, callbacks)).callbacks);
        assertEquals(Boolean.TRUE, new DefaultSupplier(14).invoke());
        ConnectivityManager connectivity = app.getSystemService(ConnectivityManager.class);
        ConnectivityCallback callback = new ConnectivityCallback(state -> null);
        // Registered first so kind 5 has a callback to remove.
        connectivity.registerDefaultNetworkCallback(callback);
        TaskState state = new TaskState();
        // With registered set, kind 5 unregisters the callback; the empty callback list afterwards
        // shows it did.
        state.registered = true;
        assertSame(Unit.INSTANCE, run(5, new ConstraintTask(state, connectivity, callback, 0)));
        assertTrue(Shadows.shadowOf(connectivity).getNetworkCallbacks().isEmpty());
    }

    private DatabaseParams params(String name, boolean noBackup, boolean wal) {
        // Version 1 callback: onCreate makes a table, and onUpgrade must never run on these new
        // databases.
        return new DatabaseParams(app, name, new DatabaseCallback(1) {
            @Override public void onCreate(SQLiteDatabase db) { db.execSQL("CREATE TABLE t (x INTEGER)"); }
            @Override public void onUpgrade(SQLiteDatabase db, int from, int to) { fail(); }
        }, false, noBackup, wal);
    }

    @Test
    public void databaseHelpersPlaceFileOrMemory() {
        // No-backup plus WAL: the file lands in the no-backup directory with write-ahead logging
        // on.
        SQLiteDatabase db = ((SQLiteOpenHelper) run(4, params("a.db", true, true))).getWritableDatabase();
        assertEquals(new File(app.getNoBackupFilesDir(), "a.db").getPath(), db.getPath());
        assertTrue(db.isWriteAheadLoggingEnabled());
        // Neither flag: the usual database path, with WAL off.
        db = ((SQLiteOpenHelper) run(4, params("b.db", false, false))).getWritableDatabase();
        assertEquals(app.getDatabasePath("b.db").getPath(), db.getPath());
        assertFalse(db.isWriteAheadLoggingEnabled());
        // No name: in memory, even with the no-backup flag.
        assertEquals(":memory:", ((SQLiteOpenHelper) run(4, params(null, true, false))).getWritableDatabase().getPath());
        // reply must not be called; open keeps the interface's default, from which kind 11 gets an
        // in-memory connection.
        ResultCallback callback = new ResultCallback() {
            @Override public void reply(Object reply) { fail(); }
            @Override public SqliteConnection open(String name) { return ResultCallback.DefaultImpls.open(this, name); }
        };
        SqliteConnection connection = (SqliteConnection) run(11, callback);
        assertEquals(":memory:", connection.db.getPath());
        // Closed here because the test holds the only reference.
        connection.db.close();
    }

    @Test
    public void widgetStoreMadeOnceLeftoverRemoved() throws Exception {
        // A leftover file at the store's data path, to see whether building the store deletes it.
        File leftover = AppStorage.dataFile(app, "GlanceAppWidgetManager");
        leftover.getParentFile().mkdirs();
        assertTrue(leftover.createNewFile());
        // The first build of the store removes the leftover.
        Object store = run(7, new WidgetStoreHolder(app));
        assertFalse(leftover.exists());
        assertTrue(leftover.createNewFile());
        // A new holder still gets the same store, and the recreated file survives, so cleanup runs
        // only when the store is first made.
        assertSame(store, run(7, new WidgetStoreHolder(app)));
        assertTrue(leftover.exists());
    }

    @Test
    public void frameAwaiterResumedOutsideLockUnlessShutDown() {
        RecompositionDriver driver = new RecompositionDriver();
        List<Object> resumed = new ArrayList<>();
        // Records each result and whether the driver's stateLock was held during the resume.
        Continuation<Object> coroutine = new Continuation<Object>() {
            @Override public CoroutineContext getContext() { return EmptyCoroutineContext.INSTANCE; }
            @Override public void resumeWith(Object result) {
                resumed.add(result);
                resumed.add(Thread.holdsLock(driver.stateLock));
            }
        };
        driver.frameAwaiter = new ContinuationImpl(coroutine);
        // Kind 9 resumes the awaiter with Unit outside the lock and returns Unit.
        assertSame(Unit.INSTANCE, run(9, driver));
        // A second run resumes nothing, so the awaiter is cleared after its first resume.
        run(9, driver);
        assertEquals(Arrays.asList(Unit.INSTANCE, false), resumed);
        driver.frameAwaiter = new ContinuationImpl(coroutine);
        driver.closeCause = new IllegalStateException("closed");
        // Shutting down with a close cause: kind 9 must throw instead of resuming.
        driver.state.setValue(RecomposerState.ShuttingDown);
        try {
            run(9, driver);
            fail();
        } catch (CancellationException expected) {
            // The cancellation carries the close cause.
            assertSame(driver.closeCause, expected.getCause());
        }
        // The second awaiter was never resumed.
        assertEquals(2, resumed.size());
    }

    private WorkProcessor processor() {
        // Records scheduled ids; cancel fails the test, since no path here should cancel work.
        Scheduler scheduler = new Scheduler() {
            @Override public void schedule(List<String> ids) { scheduled.addAll(ids); }
            @Override public void cancel(String id) { fail(); }
        };
        return new WorkProcessor(app, new WorkConfig(20), WorkDatabase.open(app, null), Collections.singletonList(scheduler));
    }

    private static WorkChain chain(WorkProcessor processor, String id, WorkChain... parents) {
        // One work per chain, keyed by id with worker class app.SyncWorker; the varargs become the
        // chain's parent list.
        return new WorkChain(processor, new LinkedHashMap<>(Collections.singletonMap(id, "app.SyncWorker")), Arrays.asList(parents));
    }

    private static String rows(WorkProcessor processor, String sql) {
        // stringForQuery returns the first column of the first row, so each query folds its rows
        // into one string with group_concat.
        return DatabaseUtils.stringForQuery(processor.database.helper.getReadableDatabase(), sql, null);
    }

    @Test
    public void chainWrittenAfterParentScheduledOnce() {
        WorkProcessor processor = processor();
        // A diamond: b and c share the parent a, which is written once.
        WorkChain parent = chain(processor, "a");
        WorkChain child = chain(processor, "d", chain(processor, "b", parent), chain(processor, "c", parent));
        assertSame(Unit.INSTANCE, run(12, child));
        // Each entry is id then state: a is 0 (enqueued), and b, c and d are 4 (blocked).
        assertEquals("a0,b4,c4,d4", rows(processor, "SELECT group_concat(id || state) FROM (SELECT * FROM workspec ORDER BY id)"));
        // Each pair is work then prerequisite: b and c wait on a, d waits on b and c, and there is
        // no d-to-a row.
        assertEquals("ba,ca,db,dc", rows(processor, "SELECT group_concat(p) FROM (SELECT work_spec_id || prerequisite_id AS p FROM dependency ORDER BY p)"));
        // Only the unblocked a reaches the scheduler, and only once, though two paths lead to it.
        assertEquals(Collections.singletonList("a"), scheduled);
        // Enqueued already: nothing more is written or scheduled.
        run(12, child);
        assertEquals(Collections.singletonList("a"), scheduled);
    }

    @Test
    public void chainWithCycleRefused() {
        WorkProcessor processor = processor();
        try {
            // Parent and child are different objects with the same id a; the run must refuse them.
            run(12, chain(processor, "a", chain(processor, "a")));
            fail();
        } catch (IllegalStateException expected) {
            assertTrue(expected.getMessage().startsWith("WorkContinuation has cycles"));
        }
        // No rows at all: the cycle is found before anything is written.
        assertEquals("0", rows(processor, "SELECT count(*) FROM workspec"));
    }

    @Test
    public void forceStopCancelsJobsAndReschedules() {
        WorkProcessor processor = processor();
        // Both runs schedule their roots; clear() below drops those so only rescheduling is
        // counted.
        run(12, chain(processor, "a"));
        run(12, chain(processor, "done"));
        // By its position in WorkInfoState, state 2 is SUCCEEDED, so done counts as finished; its
        // schedule time is set to see whether it gets reset.
        processor.database.helper.getWritableDatabase().execSQL("UPDATE workspec SET state=2, schedule_requested_at=123 WHERE id='done'");
        scheduled.clear();
        JobScheduler jobs = app.getSystemService(JobScheduler.class);
        // Job 1 belongs to this app's component, job 2 to another package.
        jobs.schedule(new JobInfo.Builder(1, new ComponentName(app, "app.WorkJobService")).build());
        jobs.schedule(new JobInfo.Builder(2, new ComponentName("other.app", "other.Service")).build());
        run(99, processor);
        // Only this app's job is cancelled.
        assertNull(jobs.getPendingJob(1));
        assertEquals(2, jobs.getPendingJob(2).getId());
        // Unfinished work is scheduled again; the finished one keeps its time.
        assertEquals(Collections.singletonList("a"), scheduled);
        assertEquals("123", rows(processor, "SELECT schedule_requested_at FROM workspec WHERE id='done'"));
    }
}
