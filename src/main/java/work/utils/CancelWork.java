package work.utils;

import android.database.Cursor;

import java.util.ArrayDeque;

import work.impl.Scheduler;
import work.impl.WorkManagerImpl;

/** Cancels a work and every work depending on it that has not finished yet. */
public final class CancelWork {
    private CancelWork() {
    }

    public static void forId(WorkManagerImpl workManager, String id) {
        ArrayDeque<String> ids = new ArrayDeque<>();
        ids.add(id);
        while (!ids.isEmpty()) {
            String current = ids.remove();
            try (Cursor c = workManager.workDatabase.helper.getWritableDatabase().rawQuery(
                    "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?", new String[] {current})) {
                while (c.moveToNext()) {
                    ids.add(c.getString(0));
                }
            }
            // 5 is CANCELLED; SUCCEEDED (2), FAILED (3) and CANCELLED stay as they are.
            workManager.workDatabase.helper.getWritableDatabase().execSQL(
                    "UPDATE workspec SET state=5 WHERE id=? AND state NOT IN (2, 3, 5)", new Object[] {current});
        }
        for (Scheduler scheduler : workManager.schedulers) {
            scheduler.cancel(id);
        }
    }
}
