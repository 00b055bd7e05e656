// Stand-in for the short-named Kotlin helper class kc.f_2 (Kotlin's pair, first part in r); it is
// the project's lang.Pair under another name.
package kc;

public final class f_2 extends lang.Pair {
    public final Object r;

    public f_2(Object first, Object second) {
        super(first, second);
        this.r = first;
    }
}
