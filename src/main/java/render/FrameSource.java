package render;

/** Gives the current frame (null when none is ready) and its id. */
public interface FrameSource {
    FrameData frame();

    int id();
}
