package cursor;

import sqlite.SqliteStatement;

/** Column lookups on a statement's result. */
public final class Columns {
    private Columns() {}

    /** The index of the named column; a missing column throws. */
    public static int indexOf(SqliteStatement statement, String name) {
        for (int i = 0; i < statement.getColumnCount(); i++) {
            if (name.equals(statement.getColumnName(i))) return i;
        }
        throw new IllegalArgumentException("Column '" + name + "' does not exist");
    }
}
