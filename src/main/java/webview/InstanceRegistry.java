package webview;

import java.util.IdentityHashMap;

/** The native instances known to the Dart side, each under its identifier. */
public class InstanceRegistry {
    private final IdentityHashMap<Object, Long> identifiers = new IdentityHashMap<>();
    private long nextIdentifier = 65536;

    public synchronized boolean contains(Object instance) {
        return identifiers.containsKey(instance);
    }

    /** Adds an instance under the identifier Dart chose; an identifier is bound once. */
    public synchronized void addInstance(long identifier, Object instance) {
        if (identifiers.values().stream().anyMatch(bound -> bound == identifier)) {
            throw new IllegalArgumentException("Identifier " + identifier + " is already in use.");
        }
        identifiers.put(instance, identifier);
    }

    /** The identifier of instance; one not known yet is added as a host-created instance. */
    public synchronized long identifierFor(Object instance) {
        Long identifier = identifiers.get(instance);
        if (identifier == null) {
            identifier = nextIdentifier++;
            identifiers.put(instance, identifier);
        }
        return identifier;
    }
}
