// Stand-in for the short-named Kotlin helper class lc.MapsKt (map builders); hands on to
// kotlin-stdlib.
package lc;

import java.util.Map;

public final class MapsKt {
    private MapsKt() {}

    /** mapOf(vararg pairs): keys in the given order. */
    public static Map i0(lang.Pair[] pairs) {
        kotlin.Pair[] kotlinPairs = new kotlin.Pair[pairs.length];
        for (int i = 0; i < pairs.length; i++) kotlinPairs[i] = new kotlin.Pair(pairs[i].first, pairs[i].second);
        return kotlin.collections.MapsKt.mapOf(kotlinPairs);
    }
}
