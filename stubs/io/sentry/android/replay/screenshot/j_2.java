// Stand-in for Sentry session replay's screenshot recorder (io.sentry.android.replay.screenshot.j_2):
// d is the debug overlay drawable it shows over the recorded view.
package io.sentry.android.replay.screenshot;

import io.sentry.android.replay.util.c_2;

public final class j_2 {
    public final c_2 d = new c_2();
}
