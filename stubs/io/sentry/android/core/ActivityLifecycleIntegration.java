// Stand-in for the Sentry SDK's ActivityLifecycleIntegration: N is its shared lock object.
package io.sentry.android.core;

public final class ActivityLifecycleIntegration {
    private ActivityLifecycleIntegration() {}

    public static final Object N = new Object();
}
