package spans;

/** Holds one scope's span list. */
public final class ScopeHolder {
    private final SpanList spans = new SpanList();

    public SpanList spans() {
        return spans;
    }
}
