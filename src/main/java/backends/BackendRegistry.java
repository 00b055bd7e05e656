package backends;

import java.util.Map;

/** The transport backends by name. */
public final class BackendRegistry {
    private final Map<String, TransportBackend> backends;

    public BackendRegistry(Map<String, TransportBackend> backends) {
        this.backends = backends;
    }

    /** The backend registered under name, or null. */
    public TransportBackend find(String name) {
        return backends.get(name);
    }
}
