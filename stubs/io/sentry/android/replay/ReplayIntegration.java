// Stand-in for the Sentry SDK's io.sentry.android.replay.ReplayIntegration (session replay):
// executor records the replay; stop(r) stops it.
package io.sentry.android.replay;

import io.sentry.Integration;

import java.util.concurrent.ExecutorService;

public class ReplayIntegration implements Integration {
    public ExecutorService executor;

    public ReplayIntegration(ExecutorService executor) {
        this.executor = executor;
    }

    public static void stop(ReplayIntegration r) {
        if (r.executor != null) {
            r.executor.shutdown();
        }
        r.executor = null;
    }
}
