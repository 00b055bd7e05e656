// Stand-in for the short-named Kotlin helper class lc.t_2: the empty list, handed on to
// kotlin-stdlib's EmptyList.
package lc;

import kotlin.collections.EmptyList;

public final class t_2 {
    private t_2() {}

    public static final EmptyList r = EmptyList.INSTANCE;
}
