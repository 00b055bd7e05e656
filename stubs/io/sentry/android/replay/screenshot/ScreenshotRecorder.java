// Stand-in for Sentry session replay's screenshot recorder: debugOverlayDrawable is the debug
// overlay drawable it shows over the recorded view.
package io.sentry.android.replay.screenshot;

import io.sentry.android.replay.util.DebugOverlayDrawable;

public final class ScreenshotRecorder {
    public final DebugOverlayDrawable debugOverlayDrawable = new DebugOverlayDrawable();
}
