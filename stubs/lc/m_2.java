// Stand-in for the short-named Kotlin helper class lc.m_2 (collection helpers); hands on to
// kotlin-stdlib.
package lc;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class m_2 {
    private m_2() {}

    /** getOrNull. */
    public static Object G0(int index, List list) { return CollectionsKt.getOrNull(list, index); }

    /** joinToString with its defaults; mask 62 leaves all but the separator at default. */
    public static String J0(Iterable items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, Function1 transform, int mask) {
        return CollectionsKt.joinToString(items, separator, prefix == null ? "" : prefix,
                postfix == null ? "" : postfix, -1, "...", transform);
    }

    /** take(n). */
    public static List R0(Iterable items, int n) { return CollectionsKt.take(items, n); }
}
