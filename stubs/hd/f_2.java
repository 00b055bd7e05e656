// Stand-in for the short-named Kotlin helper class hd.f_2 (string split and trim); hands on to
// kotlin-stdlib.
package hd;

import java.util.List;

import kotlin.text.StringsKt;

public final class f_2 {
    private f_2() {}

    /** split(vararg delimiters). */
    public static List<String> S0(CharSequence s, char[] delimiters) {
        return StringsKt.split(s, delimiters, false, 0);
    }

    /** trim(). */
    public static CharSequence W0(CharSequence s) { return StringsKt.trim(s); }
}
