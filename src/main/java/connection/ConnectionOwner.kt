/*
 * Holds an open SQLite database for code that needs that connection.
 */
package connection

import android.database.sqlite.SQLiteDatabase

class ConnectionOwner(@JvmField val connection: SQLiteDatabase)
