package engine.channels

import android.database.sqlite.SQLiteDatabase
import sqlite.SqliteConnection

/** Receives the reply a channel handler sends back to the Dart caller. */
fun interface ResultCallback {
    fun reply(reply: Any?)

    /** Opens a connection to the named database file; ":memory:" is one held in memory only. */
    fun open(fileName: String): SqliteConnection = SqliteConnection(SQLiteDatabase.openOrCreateDatabase(fileName, null))
}
