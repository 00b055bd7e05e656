/*
 * Runs WorkSpecQueries, which picks an operation by its int kind, against a Robolectric SQLite
 * database opened through the WorkDatabase stub and against plain objects. Rows go in with raw
 * SQL, blob columns built by stream() in the converters' format, and the query kinds are checked
 * for their filters, order, limit, counts and the mapping of columns onto WorkSpec. Other kinds
 * are checked on preferences, layout modifiers, builders and Registry.instance, which the test
 * sets and clears itself.
 */
package work.constraints;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import androidx.work.impl.WorkDatabase;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.NotImplementedError;
import kotlin.Pair;

import concurrent.TaskElement;
import config.Configuration;
import context.ContextElement;
import controllers.Controller;
import events.Event;
import io.sentry.Integration;
import io.sentry.android.replay.ReplayIntegration;
import lang.Outcome;
import layout.AlignmentModifier;
import layout.Container;
import layout.SizeModifier;
import model.WorkSpec;
import preferences.MutablePreferences;
import preferences.PreferenceKey;
import proto.LayoutBuilder;
import proto.LayoutConfig;
import registry.Registry;
import ui.ModifierElement;
import usage.DailyUsage;
import widget.ActionModifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sqlite.SqliteConnection;

@RunWith(RobolectricTestRunner.class)
public class WorkSpecQueriesTest {
    /**
     * Each test instance opens work.db through WorkDatabase.open, whose open helper creates the
     * schema on first open; rows are then written straight into this SQLiteDatabase.
     */
    private final SQLiteDatabase db = WorkDatabase.open(RuntimeEnvironment.getApplication(), "work.db").helper.getWritableDatabase();
    private final SqliteConnection connection = new SqliteConnection(db);

    /**
     * The one-argument form passes the connection, for the kinds that query the database.
     */
    private Object run(int kind, Object arg) { return new WorkSpecQueries(kind).invoke(arg); }

    private Object run(int kind) { return run(kind, connection); }

    /**
     * Serializes values in the layout the WorkTypeConverters stub reads: ints, booleans and
     * strings with writeInt, writeBoolean and writeUTF, anything else, such as a Long, with
     * writeObject. stream(1, 1, 1, 12) is one transport type 1 and one capability 12.
     */
    private static byte[] stream(Object... values) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            for (Object v : values) {
                if (v instanceof Integer) out.writeInt((Integer) v);
                else if (v instanceof Boolean) out.writeBoolean((Boolean) v);
                else if (v instanceof String) out.writeUTF((String) v);
                else out.writeObject(v);
            }
        }
        return bytes.toByteArray();
    }

    /**
     * Sets every NOT NULL column without a default to 0 and input and output to empty blobs, so
     * the insert satisfies the schema; columns with defaults or allowing null, such as
     * required_network_request and trace_tag, are left to the table.
     */
    private void spec(String id, int state, long enqueued, long scheduled, byte[] triggers) {
        ContentValues v = new ContentValues();
        for (String c : ("initial_delay interval_duration flex_duration run_attempt_count backoff_policy"
                + " backoff_delay_duration minimum_retention_duration run_in_foreground out_of_quota_policy"
                + " required_network_type requires_charging requires_device_idle requires_battery_not_low"
                + " requires_storage_not_low trigger_content_update_delay trigger_max_content_delay"
                + " worker_class_name input_merger_class_name").split(" ")) v.put(c, 0);
        for (String c : "input output".split(" ")) v.put(c, new byte[0]);
        v.put("id", id);
        v.put("state", state);
        v.put("last_enqueue_time", enqueued);
        v.put("schedule_requested_at", scheduled);
        v.put("content_uri_triggers", triggers);
        db.insertOrThrow("workspec", null, v);
    }

    private List<String> ids(int kind) { return ((List<WorkSpec>) run(kind)).stream().map(spec -> spec.id).toList(); }

    @Test
    public void eligibleSpecsAreTheOldest200EnqueuedRowsMapped() throws IOException {
        // Row ei gets enqueue time 1000 - i, so e204 (796) is the oldest; the 200 rows returned
        // end at e5, leaving out e0 to e4.
        for (int i = 0; i < 205; i++) spec("e" + i, 0, 1000 - i, -1, new byte[0]);
        // This state-1 row has the lowest enqueue time, 0, yet must not appear in the result.
        spec("running", 1, 0, -1, new byte[0]);
        // Only e204 gets an input with one entry k = 5L, network type 2, a request with transport
        // 1, one trigger with its descendants flag true, a trace tag and 0 for the interruption
        // flag.
        db.execSQL("UPDATE workspec SET input=?, required_network_type=?, required_network_request=?,"
                + " content_uri_triggers=?, trace_tag=?, backoff_on_system_interruptions=? WHERE id=?",
                new Object[]{stream(1, "k", 5L), 2, stream(1, 1, 1, 12), stream(1, "content://m", true), "t", 0, "e204"});
        List<?> specs = (List<?>) run(10);
        WorkSpec first = (WorkSpec) specs.get(0), next = (WorkSpec) specs.get(1);
        assertEquals(asList(200, "e204", "e5"), asList(specs.size(), first.id, ((WorkSpec) specs.get(199)).id));
        // Network type 2 maps to UNMETERED and the stored 0 to false.
        assertEquals(asList(5L, "UNMETERED", true, Set.of(new Pair(Uri.parse("content://m"), true)), "t", false),
                asList(first.input.values.get("k"), first.constraints.requiredNetworkType.name(),
                        first.constraints.getNetworkRequest().hasTransport(1), first.constraints.contentUriTriggers,
                        first.traceTag, first.backoffOnSystemInterruptions));
        // The second row keeps the column defaults: a null trace tag and flag, and an empty
        // request blob, which gives no network request.
        assertEquals(asList(null, null, null), asList(next.traceTag, next.backoffOnSystemInterruptions, next.constraints.getNetworkRequest()));
    }

    @Test
    public void selectsCountsAndResetsByStateScheduleAndTriggers() throws IOException {
        byte[] triggers = stream(1, "content://a", false), none = new byte[0];
        spec("scheduled", 0, 3, 100, none);
        spec("late", 0, 2, -1, triggers);
        spec("early", 0, 1, -1, triggers);
        spec("plain", 0, 4, -1, none);
        spec("running", 1, 0, 5, triggers);
        spec("done", 2, 0, 5, triggers);
        // late gets two SystemIdInfo rows (generations 0 and 1), yet kind 3 lists it once.
        for (Object[] row : new Object[][]{{"late", 0, 1}, {"late", 1, 2}}) {
            db.execSQL("INSERT INTO SystemIdInfo (work_spec_id, generation, system_id) VALUES (?, ?, ?)", row);
        }
        db.execSQL("INSERT INTO WorkProgress (work_spec_id, progress) VALUES (?, ?)", new Object[]{"late", none});
        Object progress = connection.prepare("SELECT * FROM WorkProgress"), specs = connection.prepare("SELECT id FROM workspec");
        // Kind 5 gives the state-0 row with a schedule time, kind 6 the state-1 row, kind 7 the
        // state-0 rows with triggers in enqueue order (early 1 before late 2); the count 3 matches
        // late, early and running, the rows with triggers and a state other than 2.
        assertEquals(asList(asList("late"), asList("scheduled"), asList("running"), asList("early", "late"), 3, true),
                asList(run(3), ids(5), ids(6), ids(7), run(8), run(9)));
        assertEquals(asList(kotlin.Unit.INSTANCE, false, true), asList(run(4), run(-1, progress), run(29, specs)));
        // Kind 11 reports 5, the number of rows not in state 2, and afterwards kind 5 finds no
        // scheduled row.
        assertEquals(asList(5, asList()), asList(run(11), ids(5)));
        // Leaves only done, which has triggers but state 2; kind 8 then counts 0 and kind 9 gives
        // false.
        db.execSQL("DELETE FROM workspec WHERE state<>?", new Object[]{2});
        assertEquals(asList(0, false), asList(run(8), run(9)));
    }

    @Test
    public void usageCountersAreTrimmedToToday() {
        String today = DailyUsage.dateKey(System.currentTimeMillis());
        MutablePreferences prefs = new MutablePreferences();
        PreferenceKey a = new PreferenceKey("a"), b = new PreferenceKey("b"), c = new PreferenceKey("c");
        // a holds today and an old date, b only the old date, and c is not a set.
        prefs.set(a, Set.of(today, "2000-01-01"));
        prefs.set(b, Set.of("2000-01-01"));
        prefs.set(c, "x");
        assertNull(run(12, prefs));
        // Kind 12 keeps only today in a, drops b once it is emptied, leaves c alone and stores a
        // count of 1 under COUNT_KEY.
        assertEquals(Map.of(a, Set.of(today), c, "x", DailyUsage.COUNT_KEY, 1L), prefs.asMap());
        // With no date of today left, a is dropped and the count stored by the first run
        // disappears as well.
        prefs.set(a, Set.of("2000-01-01"));
        run(12, prefs);
        assertEquals(Map.of(c, "x"), prefs.asMap());
    }

    @Test
    public void glanceNodesStayUnwrappedAndLayoutEntryGoesOnACopy() {
        Container node = new Container();
        node.setModifier(new SizeModifier().then(new ActionModifier()));
        assertSame(node, run(23, node));
        assertEquals(asList(true, false, false, true, true, false), asList(run(21, null), run(24, new SizeModifier()),
                run(25, new ActionModifier()), run(26, new AlignmentModifier()), run(26, new ActionModifier()),
                run(26, new ModifierElement() {})));
        LayoutConfig built = new LayoutConfig();
        LayoutBuilder builder = new LayoutBuilder(built);
        // build() hands instance to the caller, so kind 22's change must go through copyOnWrite:
        // built stays without an entry while builder.instance, now a copy, gets one.
        builder.build();
        run(22, builder);
        assertNull(built.entry);
        assertNotNull(((LayoutConfig) builder.instance).entry);
    }

    @Test
    public void smallCasesNameCheckAndFormat() {
        // Probe implements the four interfaces at once and is also placed in Registry.instance,
        // which kind 1 reads: once it is cleared, kind 1 throws NullPointerException.
        class Probe implements Controller, TaskElement, Event, Configuration {}
        Probe probe = new Probe();
        Registry.instance = probe;
        Object unit = kotlin.Unit.INSTANCE, outcome = new Outcome(null, null);
        // Kind 0 gives the simple class name, kinds 14 to 17 give null for an Outcome of two
        // nulls, kind 18 tells a ReplayIntegration from other integrations, and kind 19 returns a
        // Probe argument but null for a plain ContextElement.
        assertEquals(asList("Probe", unit, unit, unit, null, null, null, null, true, false, probe, null, unit),
                asList(run(0, probe), run(1, null), run(2, null), run(13, probe), run(14, outcome), run(15, outcome),
                        run(16, outcome), run(17, outcome), run(18, new ReplayIntegration(null)), run(18, new Integration() {}),
                        run(19, probe), run(19, new ContextElement() {}), run(20, new Error())));
        assertEquals("NetworkRequestConstraintController", run(0, new NetworkRequestConstraintController(null)));
        assertThrows(NotImplementedError.class, () -> run(28, probe));
        assertThrows(NullPointerException.class, () -> run(13, null));
        Registry.instance = null;
        assertThrows(NullPointerException.class, () -> run(1, null));
    }
}
