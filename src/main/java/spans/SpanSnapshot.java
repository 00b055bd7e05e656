package spans;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** A copy of a span list taken at one moment; later changes to the list leave it alone. */
public final class SpanSnapshot {
    public final List<Object> spans;

    private SpanSnapshot(List<Object> spans) {
        this.spans = spans;
    }

    public static SpanSnapshot of(SpanList list) {
        return new SpanSnapshot(Collections.unmodifiableList(new ArrayList<>(list)));
    }
}
