package transitions;

/** Runs a view transition for its host; the host's callbacks hear when it ends. */
public final class TransitionController {
    public final Host host;

    public TransitionController(Host host) {
        this.host = host;
    }

    public static final class Host {
        public final TransitionCallbacks callbacks;

        public Host(TransitionCallbacks callbacks) {
            this.callbacks = callbacks;
        }
    }
}
