package dbhelper;

import android.database.sqlite.SQLiteDatabase;

/** What a database's open helper runs: its version, and how it is created and upgraded. */
public abstract class DatabaseCallback {
    public final int version;

    protected DatabaseCallback(int version) {
        this.version = version;
    }

    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
}
