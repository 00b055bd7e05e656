package dbhelper;

import app.factory.DefaultSupplier;

import kotlin.Lazy;
import kotlin.LazyKt;

/** Hidden SQLite methods looked up once: SQLiteDatabase.getThreadSession (DefaultSupplier 11). */
public final class DatabaseFactory {
    public static final Lazy threadSessionMethod = LazyKt.lazy(new DefaultSupplier(11));

    private DatabaseFactory() {}
}
