// Stand-in for the Sentry Flutter plugin (io.sentry.flutter.SentryFlutterPlugin): the static
// helpers the app's code calls, the Companion's among them.
package io.sentry.flutter;

import io.sentry.Integration;
import io.sentry.android.replay.ReplayIntegration;

public final class SentryFlutterPlugin {
    private SentryFlutterPlugin() {}

    /** Whether the session replay classes are on the class path. */
    public static Boolean isReplayAvailable() {
        return loadable("io.sentry.android.replay.ReplayIntegration");
    }

    /** Whether the native (NDK) support classes are on the class path. */
    public static Boolean isNativeAvailable() {
        return loadable("io.sentry.android.ndk.SentryNdk");
    }

    private static Boolean loadable(String name) {
        try {
            Class.forName(name, false, SentryFlutterPlugin.class.getClassLoader());
            return Boolean.TRUE;
        } catch (ClassNotFoundException e) {
            return Boolean.FALSE;
        }
    }

    public static final class Companion {
        private Companion() {}

        /** True for the SDK's own replay integration, which the plugin replaces with its own. */
        public static Boolean isSdkReplayIntegration(Integration integration) {
            return integration instanceof ReplayIntegration;
        }

        /** The replay recorder that reports to the Dart side through these callbacks. */
        public static ReplayRecorder replayRecorder(SafeReplayRecorderCallbacks callbacks) {
            return new ReplayRecorder(callbacks);
        }
    }

    /** Records replay frames for the Flutter side, reporting through its callbacks. */
    public static final class ReplayRecorder {
        public final SafeReplayRecorderCallbacks callbacks;

        ReplayRecorder(SafeReplayRecorderCallbacks callbacks) {
            this.callbacks = callbacks;
        }
    }
}
