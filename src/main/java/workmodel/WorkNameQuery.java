/*
 * Runs a lookup on an open SQLite connection for the work spec ids stored under one unique name
 * and returns them as a list.
 */
package workmodel;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import sqlite.SqliteConnection;

/** The ids of the works enqueued under a unique name. */
public final class WorkNameQuery implements Function1<Object, Object> {
    private final String name;

    public WorkNameQuery(String name, int kind) {
        this.name = name;
    }

    @Override
    public Object invoke(Object connection) {
        List<String> ids = new ArrayList<>();
        // The name is bound as a parameter rather than spliced into the SQL. Try-with-resources
        // closes the cursor even if reading fails.
        try (Cursor c = ((SqliteConnection) connection).db.rawQuery("SELECT work_spec_id FROM workname WHERE name=?", new String[]{name})) {
            while (c.moveToNext()) {
                ids.add(c.getString(0));
            }
        }
        // An unknown name gives an empty list, never null.
        return ids;
    }
}
