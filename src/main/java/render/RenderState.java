/*
 * Holds a renderer's frame cache, a SparseArray of frames keyed by integer id.
 */
package render;

import android.util.SparseArray;

public final class RenderState {
    public final FrameCache cache = new FrameCache();

    /** Frames by id. */
    public static final class FrameCache {
        public final SparseArray<FrameData> entries = new SparseArray<>();
    }
}
