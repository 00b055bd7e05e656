// Stand-in for AndroidX WorkManager's androidx.work.impl.WorkDatabase: the WorkManager database,
// whose open helper creates its schema when it opens the file the first time.
package androidx.work.impl;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import dbhelper.DatabaseCallback;
import dbhelper.DatabaseOpenHelper;

import policy.BufferPolicy;

import workmodel.WorkNameDao;

/**
 * Unlike the real WorkDatabase, which is abstract and gets its schema and DAOs from Room-generated
 * code, this class is concrete and creates its tables itself from SCHEMA in
 * SCHEMA_CALLBACK.onCreate.
 */
public class WorkDatabase extends v4.Database {
    private static final String[] SCHEMA = {
        "CREATE TABLE IF NOT EXISTS `WorkSpec` (`id` TEXT NOT NULL, `state` INTEGER NOT NULL,"
            + " `worker_class_name` TEXT NOT NULL, `input_merger_class_name` TEXT NOT NULL,"
            + " `input` BLOB NOT NULL, `output` BLOB NOT NULL, `initial_delay` INTEGER NOT NULL,"
            + " `interval_duration` INTEGER NOT NULL, `flex_duration` INTEGER NOT NULL,"
            + " `run_attempt_count` INTEGER NOT NULL, `backoff_policy` INTEGER NOT NULL,"
            + " `backoff_delay_duration` INTEGER NOT NULL, `last_enqueue_time` INTEGER NOT NULL DEFAULT -1,"
            + " `minimum_retention_duration` INTEGER NOT NULL, `schedule_requested_at` INTEGER NOT NULL,"
            + " `run_in_foreground` INTEGER NOT NULL, `out_of_quota_policy` INTEGER NOT NULL,"
            + " `period_count` INTEGER NOT NULL DEFAULT 0, `generation` INTEGER NOT NULL DEFAULT 0,"
            + " `next_schedule_time_override` INTEGER NOT NULL DEFAULT 9223372036854775807,"
            + " `next_schedule_time_override_generation` INTEGER NOT NULL DEFAULT 0,"
            + " `stop_reason` INTEGER NOT NULL DEFAULT -256, `trace_tag` TEXT,"
            + " `backoff_on_system_interruptions` INTEGER, `required_network_type` INTEGER NOT NULL,"
            + " `required_network_request` BLOB NOT NULL DEFAULT x'', `requires_charging` INTEGER NOT NULL,"
            + " `requires_device_idle` INTEGER NOT NULL, `requires_battery_not_low` INTEGER NOT NULL,"
            + " `requires_storage_not_low` INTEGER NOT NULL, `trigger_content_update_delay` INTEGER NOT NULL,"
            + " `trigger_max_content_delay` INTEGER NOT NULL, `content_uri_triggers` BLOB NOT NULL,"
            + " PRIMARY KEY(`id`))",
        "CREATE INDEX IF NOT EXISTS `index_WorkSpec_last_enqueue_time` ON `WorkSpec` (`last_enqueue_time`)",
        "CREATE TABLE IF NOT EXISTS `SystemIdInfo` (`work_spec_id` TEXT NOT NULL,"
            + " `generation` INTEGER NOT NULL DEFAULT 0, `system_id` INTEGER NOT NULL,"
            + " PRIMARY KEY(`work_spec_id`, `generation`), FOREIGN KEY(`work_spec_id`)"
            + " REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE)",
        "CREATE TABLE IF NOT EXISTS `Dependency` (`work_spec_id` TEXT NOT NULL, `prerequisite_id` TEXT NOT NULL,"
            + " PRIMARY KEY(`work_spec_id`, `prerequisite_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`)"
            + " ON UPDATE CASCADE ON DELETE CASCADE)",
        "CREATE TABLE IF NOT EXISTS `WorkProgress` (`work_spec_id` TEXT NOT NULL, `progress` BLOB NOT NULL,"
            + " PRIMARY KEY(`work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`)"
            + " ON UPDATE CASCADE ON DELETE CASCADE)",
        "CREATE TABLE IF NOT EXISTS `WorkTag` (`tag` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`tag`,"
            + " `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE)",
        "CREATE TABLE IF NOT EXISTS `WorkName` (`name` TEXT NOT NULL, `work_spec_id` TEXT NOT NULL, PRIMARY KEY(`name`,"
            + " `work_spec_id`), FOREIGN KEY(`work_spec_id`) REFERENCES `WorkSpec`(`id`) ON UPDATE CASCADE ON DELETE CASCADE)",
    };

    public WorkDatabase(SQLiteOpenHelper helper) { super(helper); }

    /** Creates the schema in a new database file; there is one schema version. */
    public static final DatabaseCallback SCHEMA_CALLBACK = new DatabaseCallback(1) {
        @Override public void onCreate(SQLiteDatabase db) {
            for (String sql : SCHEMA) db.execSQL(sql);
        }

        @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            throw new IllegalStateException("A migration from " + oldVersion + " to " + newVersion + " was required but not found.");
        }
    };

    /**
     * The named database through the app's open helper (the one TaskFunction 4 makes), which
     * creates the schema the first time it opens the file; a null name keeps it in memory.
     */
    public static WorkDatabase open(Context context, String name) {
        return new WorkDatabase(new DatabaseOpenHelper(context, name, new BufferPolicy(9), SCHEMA_CALLBACK, false));
    }

    /** The work spec queries' access to this database. */
    public WorkNameDao workNameDao() { return new WorkNameDao(this); }

    /** Runs body in a transaction and returns its result (runInTransaction). */
    public Object runInTransaction(java.util.concurrent.Callable body) {
        beginTransaction();
        try {
            Object result = body.call();
            setTransactionSuccessful();
            return result;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // A checked exception from body comes out wrapped in IllegalStateException here,
            // whereas Room's runInTransaction rethrows the checked exception unchanged.
            throw new IllegalStateException(e);
        } finally {
            endTransaction();
        }
    }
}
