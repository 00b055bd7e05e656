// Stand-in for the Sentry SDK's app-start metrics
// io.sentry.android.core.performance.AppStartMetrics: getInstance gives the one instance, which
// holds the app-start transaction's sampling decision.
package io.sentry.android.core.performance;

public final class AppStartMetrics {
    private static final AppStartMetrics INSTANCE = new AppStartMetrics();

    private volatile Object appStartSamplingDecision;

    public static AppStartMetrics getInstance() {
        return INSTANCE;
    }

    public Object getAppStartSamplingDecision() {
        return appStartSamplingDecision;
    }

    public void setAppStartSamplingDecision(Object appStartSamplingDecision) {
        this.appStartSamplingDecision = appStartSamplingDecision;
    }
}
