/*
 * Adapts a DatabaseCallback to SQLiteOpenHelper. The callback's version decides whether onCreate
 * or onUpgrade runs when the database is first opened, and both calls are forwarded unchanged.
 */
package dbhelper;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import policy.BufferPolicy;

/** Android's open helper running a DatabaseCallback. */
public final class DatabaseOpenHelper extends SQLiteOpenHelper {
    private final DatabaseCallback callback;

    public DatabaseOpenHelper(Context context, String name, BufferPolicy policy, DatabaseCallback callback, boolean allowDataLoss) {
        // A null cursor factory gives default cursors; SQLiteOpenHelper rejects a version below 1.
        super(context, name, null, callback.version);
        this.callback = callback;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        callback.onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        callback.onUpgrade(db, oldVersion, newVersion);
    }
}
