package render;

/** One frame's content. */
public final class FrameData {
    public FrameData(byte[] pixels) {
    }
}
