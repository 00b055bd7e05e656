package analytics;

import tracking.AnalyticsHub;

/** Reports the spans of its scopes to one hub. */
public final class EventSource {
    public final AnalyticsHub hub;

    public EventSource(AnalyticsHub hub) {
        this.hub = hub;
    }
}
