package common;

import dbutil.QueryRunner;

import java.util.List;

import kotlin.jvm.functions.Function1;

import v4.Database;

/** List and query helpers of the channel code. */
public final class ChannelResults {
    private ChannelResults() {
    }

    public static List singletonList(Object element) {
        return lists.Lists.of(element);
    }

    /** dbutil.QueryRunner.run under this name. */
    public static Object performQuery(Database database, boolean readOnly, boolean inTransaction, Function1 block) {
        return QueryRunner.run(database, readOnly, inTransaction, block);
    }

    /** The three values as a list, in order. */
    public static List encode(Object first, Object second, Object third) {
        return kotlin.collections.CollectionsKt.listOf(first, second, third);
    }

}
