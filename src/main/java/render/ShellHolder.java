package render;

/** Holds the shell whose host owns the render controller. */
public final class ShellHolder {
    public final Host host;

    public ShellHolder(Host host) {
        this.host = host;
    }

    public static final class Host {
        public final Object controller;

        public Host(Controller controller) {
            this.controller = controller;
        }
    }
}
