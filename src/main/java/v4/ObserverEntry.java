package v4;

/** An observer registered with an ObserverRegistry. */
public final class ObserverEntry {
}
