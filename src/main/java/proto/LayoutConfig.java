package proto;

/** The stored layout configuration. */
public final class LayoutConfig {
    public LayoutEntry entry;

    public static void setEntry(LayoutConfig config, LayoutEntry entry) { config.entry = entry; }
}
