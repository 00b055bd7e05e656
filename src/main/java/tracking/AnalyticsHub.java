package tracking;

import media.ConfigStore;

/** The span state of one hub and the configuration it was built with. */
public final class AnalyticsHub {
    public final SpanState state = new SpanState();
    public final ConfigStore config;

    public AnalyticsHub(ConfigStore config) {
        this.config = config;
    }
}
