/*
 * Selects enqueued works not yet handed to a scheduler, oldest enqueue first and at most
 * maxSchedulerLimit of them. It stamps each with the current time inside one transaction, then
 * passes the whole id list to every scheduler.
 */
package work.impl;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import v4.Database;

import workconfig.WorkConfig;

/** Hands the enqueued works not yet given to the schedulers to them, marking them requested. */
public final class Schedulers {
    private Schedulers() {
    }

    public static void schedule(WorkConfig configuration, Database database, List<Scheduler> schedulers) {
        List<String> ids = new ArrayList<>();
        database.beginTransaction();
        try {
            // Only rows with state 0 and schedule_requested_at of -1 match; stamping them in the
            // same transaction keeps a later call from selecting them again.
            try (Cursor c = database.helper.getWritableDatabase().rawQuery("SELECT id FROM workspec WHERE state=0 AND schedule_requested_at=-1"
                    + " ORDER BY last_enqueue_time LIMIT ?", new String[] {String.valueOf(configuration.maxSchedulerLimit)})) {
                while (c.moveToNext()) {
                    ids.add(c.getString(0));
                }
            }
            long now = System.currentTimeMillis();
            for (String id : ids) {
                database.helper.getWritableDatabase().execSQL("UPDATE workspec SET schedule_requested_at=? WHERE id=?", new Object[] {now, id});
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        // Schedulers are called only after the transaction has ended, and none is called when no
        // row was selected.
        if (!ids.isEmpty()) {
            for (Scheduler scheduler : schedulers) {
                scheduler.schedule(ids);
            }
        }
    }
}
