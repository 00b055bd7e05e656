package registry;

/** The process-wide registry: its instance is set and read under LOCK. */
public final class Registry {
    private Registry() {}

    public static final Object LOCK = new Object();
    public static Object instance;
}
