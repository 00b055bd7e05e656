/*
 * Runs a block against an SQLite connection, optionally inside the database's transaction.
 */
package dbutil;

import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.functions.Function1;

import sqlite.SqliteConnection;

import v4.Database;

public final class QueryRunner {
    private QueryRunner() {}

    /** Runs the block on a connection to the database, in a transaction when asked. */
    public static Object run(Database database, boolean readOnly, boolean inTransaction, Function1 block) {
        // Opening the helper here can create or upgrade the database before any transaction
        // begins.
        SQLiteDatabase db = readOnly ? database.helper.getReadableDatabase() : database.helper.getWritableDatabase();
        if (!inTransaction) {
            return block.invoke(new SqliteConnection(db));
        }
        // Success is marked only after the block returns, so a throwing block is rolled back when
        // endTransaction runs in finally.
        database.beginTransaction();
        try {
            Object result = block.invoke(new SqliteConnection(db));
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }
}
