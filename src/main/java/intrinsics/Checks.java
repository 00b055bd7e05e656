package intrinsics;

/** checks.Checks under the name these callers use. */
public final class Checks extends checks.Checks {
    private Checks() {
    }
}
