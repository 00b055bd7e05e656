/*
 * Reads one work item from the work database in two queries. First every distinct tag stored for
 * the id is appended to the caller's tags list, then the matching workspec row is mapped column by
 * column into a WorkSpec and its Constraints. The call returns null when no row exists, but any
 * tags found before that check are still added. The lng, num, blob and text helpers find each
 * column by name, so a missing column throws instead of reading the wrong index.
 */
package lookups;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import serialization.DataSerializer;

import workimpl.Processor;

import workmanager.Constraints;

import workmodel.WorkSpec;

import static androidx.work.impl.model.WorkTypeConverters.*;

/** Loads the stored spec of a work id (null when there is none) and adds its tags to tags. */
public final class WorkSpecLookup implements Callable<Object> {
    private final Processor processor;
    /**
     * The caller's list is filled in place and never cleared, so calling twice with the same list
     * adds each tag twice.
     */
    private final List tags;
    private final String workId;

    public WorkSpecLookup(Processor processor, List tags, String workId, int kind) {
        this.processor = processor;
        this.tags = tags;
        this.workId = workId;
    }

    @Override
    public Object call() throws Exception {
        SQLiteDatabase db = processor.workDatabase.helper.getReadableDatabase();
        // Both queries bind workId as a parameter through this one array rather than splicing it
        // into the SQL text.
        String[] args = {workId};
        // Try-with-resources closes each cursor even when reading or mapping throws.
        try (Cursor c = db.rawQuery("SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?", args)) {
            while (c.moveToNext()) {
                tags.add(c.getString(0));
            }
        }
        try (Cursor c = db.rawQuery("SELECT * FROM workspec WHERE id=?", args)) {
            // No row for the id: return null, leaving the tags already added in place.
            if (!c.moveToFirst()) {
                return null;
            }
            // Flag columns are stored as integers, and any nonzero value counts as true, so
            // requires_charging 1 gives true and 0 gives false.
            Constraints constraints = new Constraints(toNetworkRequest(blob(c, "required_network_request")), intToNetworkType(num(c, "required_network_type")),
                    num(c, "requires_charging") != 0, num(c, "requires_device_idle") != 0, num(c, "requires_battery_not_low") != 0,
                    num(c, "requires_storage_not_low") != 0, lng(c, "trigger_content_update_delay"), lng(c, "trigger_max_content_delay"),
                    byteArrayToSetOfTriggers(blob(c, "content_uri_triggers")));
            // This column is read by hand because SQL NULL must become a null Boolean instead of
            // false, which needs the index for both isNull and getInt.
            int backoff = c.getColumnIndexOrThrow("backoff_on_system_interruptions");
            return new WorkSpec(workId, intToState(num(c, "state")), text(c, "worker_class_name"), text(c, "input_merger_class_name"),
                    DataSerializer.fromBytes(blob(c, "input")), DataSerializer.fromBytes(blob(c, "output")), lng(c, "initial_delay"),
                    lng(c, "interval_duration"), lng(c, "flex_duration"), constraints, num(c, "run_attempt_count"),
                    intToBackoffPolicy(num(c, "backoff_policy")), lng(c, "backoff_delay_duration"), lng(c, "last_enqueue_time"),
                    lng(c, "minimum_retention_duration"), lng(c, "schedule_requested_at"), num(c, "run_in_foreground") != 0,
                    intToOutOfQuotaPolicy(num(c, "out_of_quota_policy")), num(c, "period_count"), num(c, "generation"), lng(c, "next_schedule_time_override"),
                    num(c, "next_schedule_time_override_generation"), num(c, "stop_reason"), text(c, "trace_tag"),
                    c.isNull(backoff) ? null : c.getInt(backoff) != 0);
        }
    }

    private static long lng(Cursor c, String column) {
        return c.getLong(c.getColumnIndexOrThrow(column));
    }

    private static int num(Cursor c, String column) {
        // The cast keeps only the low 32 bits, so a stored 4294967301 (2^32 + 5) reads as 5.
        return (int) lng(c, column);
    }

    private static byte[] blob(Cursor c, String column) {
        return c.getBlob(c.getColumnIndexOrThrow(column));
    }

    private static String text(Cursor c, String column) {
        return c.getString(c.getColumnIndexOrThrow(column));
    }
}
