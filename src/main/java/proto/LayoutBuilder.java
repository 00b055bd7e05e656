/*
 * A protobuf-lite builder for LayoutConfig whose copy makes a new config that shares the source's
 * entry reference rather than duplicating the entry.
 */
package proto;

import androidx.glance.appwidget.protobuf.GeneratedMessageLite;

/** Builds a LayoutConfig. */
public final class LayoutBuilder extends GeneratedMessageLite.Builder {
    public LayoutBuilder(LayoutConfig config) { super(config); }

    @Override
    protected Object copy(Object message) {
        LayoutConfig copy = new LayoutConfig();
        copy.entry = ((LayoutConfig) message).entry;
        return copy;
    }
}
