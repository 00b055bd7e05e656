package backends;

/** A backend that events are sent through. */
public interface TransportBackend {
}
