// Stand-in for the short-named Kotlin helper class kc.Pair (Kotlin's pair); it is the project's
// lang.Pair under another name.
package kc;

public final class Pair extends lang.Pair {
    public Pair(Object first, Object second) {
        super(first, second);
    }
}
