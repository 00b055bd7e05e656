/*
 * Inserts the work rows of a chain and of any ancestors not yet enqueued, depth first so parents
 * are written before children. Each work becomes one workspec row with fixed defaults, plus one
 * dependency row for each work of each direct parent. This code never sets enqueued, so the chain
 * must be marked afterwards or a second prepare would insert its rows again.
 */
package workutils;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.work.impl.WorkDatabase;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import workconfig.WorkConfig;
import workimpl.WorkChain;

/** Writes the works of a chain not yet enqueued, its parents' first, into the WorkManager database. */
public final class ContinuationWriter {
    /**
     * Columns that every new row sets to 0.
     */
    private static final String[] ZERO_COLUMNS = {"initial_delay", "interval_duration", "flex_duration",
        "run_attempt_count", "backoff_policy", "minimum_retention_duration", "run_in_foreground",
        "out_of_quota_policy", "required_network_type", "requires_charging", "requires_device_idle",
        "requires_battery_not_low", "requires_storage_not_low"};
    /**
     * Blob columns set to an empty byte array, standing for no input, output or triggers.
     */
    private static final String[] EMPTY_COLUMNS = {"input", "output", "content_uri_triggers"};

    private ContinuationWriter() {}

    public static void prepare(WorkDatabase database, WorkConfig configuration, WorkChain chain) {
        // A fresh visited set for each call, so repeat calls rely on the enqueued flag, not this
        // set, to skip chains.
        write(database, chain, new HashSet<>());
    }

    /** A parent shared by several parents (a diamond) is written once. */
    private static void write(WorkDatabase database, WorkChain chain, Set<WorkChain> written) {
        // Skips enqueued chains and ones already seen in this pass; add returns false on the
        // second visit, e.g. the shared parent a reached through both b and c.
        if (chain.enqueued || !written.add(chain)) {
            return;
        }
        // Recursing first puts parents' rows in before this chain's, so the ids that dependency
        // rows name already exist.
        for (WorkChain parent : chain.parents) {
            write(database, parent, written);
        }
        SQLiteDatabase db = database.helper.getWritableDatabase();
        // One timestamp shared by every work of this chain.
        long now = System.currentTimeMillis();
        // A chain with any parent is blocked; a root chain is enqueued at once.
        boolean blocked = !chain.parents.isEmpty();
        for (Map.Entry<String, String> item : chain.work.entrySet()) {
            ContentValues row = new ContentValues();
            row.put("id", item.getKey());
            row.put("worker_class_name", item.getValue());
            // 4 is BLOCKED (waiting for its prerequisites), 0 ENQUEUED.
            row.put("state", blocked ? 4 : 0);
            row.put("input_merger_class_name", "androidx.work.OverwritingInputMerger");
            row.put("backoff_delay_duration", 30000L);
            row.put("last_enqueue_time", now);
            row.put("schedule_requested_at", -1L);
            row.put("trigger_content_update_delay", -1L);
            row.put("trigger_max_content_delay", -1L);
            for (String column : ZERO_COLUMNS) {
                row.put(column, 0);
            }
            for (String column : EMPTY_COLUMNS) {
                row.put(column, new byte[0]);
            }
            // insertOrThrow raises SQLException instead of returning -1 when the insert fails.
            db.insertOrThrow("workspec", null, row);
            // Only direct parents count: in a diamond a to b, c to d, d depends on b and c but not
            // on a.
            for (String prerequisite : WorkChain.collectPrerequisites(chain)) {
                ContentValues dependency = new ContentValues();
                dependency.put("work_spec_id", item.getKey());
                dependency.put("prerequisite_id", prerequisite);
                db.insertOrThrow("dependency", null, dependency);
            }
        }
    }
}
