package render;

/** The window title and the renderer that draws the frames. */
public final class Controller {
    public final Renderer renderer;
    public volatile String title;

    public Controller(Renderer renderer) {
        this.renderer = renderer;
    }
}
