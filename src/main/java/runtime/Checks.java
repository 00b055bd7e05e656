package runtime;

/** checks.Checks under the name these callers use, with the equality check. */
public final class Checks extends checks.Checks {
    private Checks() {
    }

    public static boolean areEqual(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }
}
