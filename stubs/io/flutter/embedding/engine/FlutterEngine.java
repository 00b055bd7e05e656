// Stand-in for the Flutter engine (io.flutter.embedding.engine.FlutterEngine): it owns its JNI
// bridge (jni) and the messenger (DartExecutor) and, as an engine does, creates its system
// channels on it: back gesture and restoration. With restorable set, a restoration "get" waits until the engine has handed over
// its restoration data (setRestorationData).
package io.flutter.embedding.engine;

import engine.channels.BackGestureChannel;
import engine.channels.RestorationChannel;

import io.flutter.embedding.engine.dart.DartExecutor;

public final class FlutterEngine {
    public final FlutterJNI jni;
    private final DartExecutor dartExecutor = new DartExecutor();
    public final RestorationChannel restorationChannel;

    public FlutterEngine(FlutterJNI jni, boolean restorable) {
        this.jni = jni;
        new BackGestureChannel(dartExecutor);
        this.restorationChannel = new RestorationChannel(dartExecutor, restorable);
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    /** Hands the engine's restoration data (null: none) to the channel; answers a waiting get. */
    public void setRestorationData(byte[] data) {
        RestorationChannel channel = restorationChannel;
        channel.enabled = true;
        channel.data = data;
        if (channel.pendingResult != null) {
            channel.pendingResult.success(RestorationChannel.encodeRestoration(data));
            channel.pendingResult = null;
        }
    }
}
