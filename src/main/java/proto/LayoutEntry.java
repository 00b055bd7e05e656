/*
 * newBuilder returns an anonymous builder over a new LayoutEntry whose copy ignores its argument
 * and returns another new entry.
 */
package proto;

import androidx.glance.appwidget.protobuf.GeneratedMessageLite;

/** One stored layout entry. */
public final class LayoutEntry {
    public static GeneratedMessageLite.Builder newBuilder() {
        return new GeneratedMessageLite.Builder(new LayoutEntry()) {
            @Override protected Object copy(Object message) { return new LayoutEntry(); }
        };
    }
}
