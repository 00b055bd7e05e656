package helpers;

import sqlite.SqliteConnection;
import sqlite.SqliteStatement;

/** Helpers that run on an open connection. */
public final class ConnectionHelpers {
    private ConnectionHelpers() {}

    /** The rows the connection's most recent statement changed. */
    public static int getChangeCount(SqliteConnection connection) {
        SqliteStatement statement = connection.prepare("SELECT changes()");
        try {
            statement.step();
            return (int) statement.getLong(0);
        } finally {
            statement.close();
        }
    }
}
