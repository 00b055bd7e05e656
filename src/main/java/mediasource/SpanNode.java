package mediasource;

import java.util.List;

/** A span, with the spans under it. */
public final class SpanNode {
    public final String name;

    public SpanNode(String name, List<Object> children) {
        this.name = name;
    }
}
