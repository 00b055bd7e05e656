// Stand-in for the Sentry SDK's io.sentry.android.replay.ReplayIntegration (session replay).
package io.sentry.android.replay;

import io.sentry.Integration;

public class ReplayIntegration implements Integration {}
