package intrinsics;

/** Parameter checks; hands on to kotlin's Intrinsics. */
public final class Checks {
    private Checks() {
    }

    public static void checkNotNullParameter(String name, Object value) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(value, name);
    }
}
