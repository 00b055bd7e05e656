package recordcontrol;

import android.os.Handler;

import io.sentry.android.core.internal.debugmeta.StateStream;

/** Another name of recording.Recorder: the recorder a media owner controls. */
public final class RecordingController extends recording.Recorder {
    public RecordingController(StateStream listener, Handler handler) {
        super(listener, handler);
    }
}
