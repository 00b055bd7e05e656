package mediasource;

import java.util.List;

/** A span, with the spans under it. */
public final class SpanNode {
    public final String name;
    public final List<Object> children;

    public SpanNode(String name, List<Object> children) {
        this.name = name;
        this.children = children;
    }
}
