package render;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/** Draws the cached frames; pending marks a cache change not yet drawn. */
public final class Renderer {
    public final RenderState state = new RenderState();
    public boolean pending;
    /** The frames drawn by the last flush that had something pending. */
    public final List<FrameData> drawn = new ArrayList<>();

    public void flush() {
        if (!pending) {
            return;
        }
        pending = false;
        drawn.clear();
        SparseArray<FrameData> entries = state.cache.entries;
        for (int i = 0; i < entries.size(); i++) {
            drawn.add(entries.valueAt(i));
        }
    }
}
