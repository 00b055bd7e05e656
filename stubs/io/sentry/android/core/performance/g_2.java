// Stand-in for the Sentry SDK's app-start metrics io.sentry.android.core.performance.g_2: c
// gives the one instance; M holds the app-start transaction's sampling decision.
package io.sentry.android.core.performance;

public final class g_2 {
    private static final g_2 INSTANCE = new g_2();

    public volatile Object M;

    public static g_2 c() {
        return INSTANCE;
    }
}
