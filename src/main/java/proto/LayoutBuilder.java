package proto;

import androidx.glance.appwidget.protobuf.t_2;

/** Builds a LayoutConfig. */
public final class LayoutBuilder extends t_2 {
    public LayoutBuilder(LayoutConfig config) { super(config); }

    @Override
    protected Object copy(Object message) {
        LayoutConfig copy = new LayoutConfig();
        copy.entry = ((LayoutConfig) message).entry;
        return copy;
    }
}
