package proto;

import androidx.glance.appwidget.protobuf.t_2;

/** One stored layout entry. */
public final class LayoutEntry {
    public static t_2 newBuilder() {
        return new t_2(new LayoutEntry()) {
            @Override protected Object copy(Object message) { return new LayoutEntry(); }
        };
    }
}
