package sqlite;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

/**
 * One prepared statement. A query runs at its first column lookup or step and is then read row by
 * row; any other statement runs at its step, which then reports no row.
 */
public final class SqliteStatement {
    private final SQLiteDatabase db;
    private final String sql;
    private final ArrayList<Object> args = new ArrayList<>();
    private Cursor cursor;

    SqliteStatement(SQLiteDatabase db, String sql) {
        this.db = db;
        this.sql = sql;
    }

    /** Binds the value to the 1-based parameter index. */
    public void bindLong(long value, int index) {
        while (args.size() < index) args.add(null);
        args.set(index - 1, value);
    }

    private Cursor rows() {
        if (cursor == null) {
            cursor = db.rawQueryWithFactory((database, driver, table, query) -> {
                for (int i = 0; i < args.size(); i++) {
                    if (args.get(i) == null) query.bindNull(i + 1);
                    else query.bindLong(i + 1, (Long) args.get(i));
                }
                return new SQLiteCursor(driver, table, query);
            }, sql, null, null);
        }
        return cursor;
    }

    public boolean step() {
        if (DatabaseUtils.getSqlStatementType(sql) == DatabaseUtils.STATEMENT_SELECT) return rows().moveToNext();
        db.execSQL(sql, args.toArray());
        return false;
    }

    public int getColumnCount() { return rows().getColumnCount(); }

    public String getColumnName(int index) { return rows().getColumnName(index); }

    public boolean isNull(int index) { return cursor.isNull(index); }

    public long getLong(int index) { return cursor.getLong(index); }

    public String getText(int index) { return cursor.getString(index); }

    public byte[] getBlob(int index) { return cursor.getBlob(index); }

    public void close() {
        if (cursor != null) cursor.close();
    }
}
