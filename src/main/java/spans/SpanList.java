package spans;

import java.util.ArrayList;

/** A scope's open spans, oldest first. */
public final class SpanList extends ArrayList<Object> {
}
