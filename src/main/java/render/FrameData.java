package render;

/** One frame's content. */
public final class FrameData {
    public final byte[] pixels;

    public FrameData(byte[] pixels) {
        this.pixels = pixels;
    }
}
