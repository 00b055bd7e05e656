package sqlite;

import android.database.sqlite.SQLiteDatabase;

/** A connection to an SQLite database opened by Android's SQLite. */
public final class SqliteConnection {
    public final SQLiteDatabase db;

    public SqliteConnection(SQLiteDatabase db) { this.db = db; }

    public SqliteStatement prepare(String sql) { return new SqliteStatement(db, sql); }
}
