package v4;

import android.database.sqlite.SQLiteOpenHelper;

/** A database reached through the helper that opens it, with its transactions. */
public class Database {
    public final SQLiteOpenHelper helper;

    public Database(SQLiteOpenHelper helper) { this.helper = helper; }

    public void beginTransaction() { helper.getWritableDatabase().beginTransaction(); }

    public void setTransactionSuccessful() { helper.getWritableDatabase().setTransactionSuccessful(); }

    public void endTransaction() { helper.getWritableDatabase().endTransaction(); }
}
