// Stand-in for the short-named Kotlin helper class hd.m_2 (string to number); hands on to
// kotlin-stdlib.
package hd;

import kotlin.text.StringsKt;

public final class m_2 {
    private m_2() {}

    /** toIntOrNull. */
    public static Integer A0(String s) { return StringsKt.toIntOrNull(s); }
}
