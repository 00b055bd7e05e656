package glancestate;

/** The Glance state store used when none is provided. */
public final class GlanceStore {
    public static final GlanceStore DEFAULT = new GlanceStore();

    private GlanceStore() {}
}
