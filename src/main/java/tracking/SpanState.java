package tracking;

import media.ConfigSource;
import media.ConfigStore;

import mediasource.SpanNode;

import spans.SpanSnapshot;

/** The hub's view of the spans: the last snapshot, first and last span, root and options. */
public final class SpanState {
    public Object snapshot;
    public Object first;
    public Object last;
    public Object root;
    public Object source;
    public Object options;

    /** The root span: named after the first span and holding the snapshot's spans. */
    public static SpanNode create(ConfigStore config, SpanSnapshot snapshot, SpanNode first, ConfigSource source) {
        return new SpanNode(first != null ? first.name : "root", snapshot.spans);
    }

    public void apply(Object options) {
        this.options = options;
    }
}
