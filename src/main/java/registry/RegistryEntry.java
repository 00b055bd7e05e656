package registry;

/** An entry handed to the registry's callback. */
public interface RegistryEntry {}
