// Stand-in for the short-named Kotlin helper class td.a_2 (array, range and index helpers);
// each member hands on to kotlin-stdlib.
package td;

import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.ranges.RangesKt;

public final class a_2 {
    private a_2() {}

    /** listOf(vararg): the elements as a list. */
    public static List N(Object[] elements) { return ArraysKt.asList(elements); }

    /** coerceAtMost. */
    public static int l(int value, int maximum) { return RangesKt.coerceAtMost(value, maximum); }

    /** Thrown when an index overflows an int. */
    public static void h0() { CollectionsKt.throwIndexOverflow(); }
}
