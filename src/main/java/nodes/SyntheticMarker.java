package nodes;

/** Marks a constructor as the composer's own (a kotlin default-arguments marker). */
public final class SyntheticMarker {
    private SyntheticMarker() {
    }
}
