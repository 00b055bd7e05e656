/*
 * Records from the device's audio input into the encoder. Work runs on the recorder's handler;
 * state changes and errors go to the listener, which sends them to the Dart side.
 */
package recording;

import android.os.Handler;

import audio.RecordConfig;
import audio.RecordState;

import callbacks.ReplyCallback;

import io.sentry.android.core.internal.debugmeta.StateStream;

import kotlin.jvm.functions.Function0;

import recordcontrol.ActiveRecording;

import recordsource.Source;

import work.constraints.ConstraintTask;

public class Recorder {
    public final StateStream listener;
    public final Handler handler;
    public final codec.Encoder recorder = new codec.Encoder();
    public final Ref encoderRef = new Ref(recorder);
    public volatile ActiveRecording current;

    public Recorder(StateStream listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    /** Runs action on the recorder's handler, ahead of queued work when atFront. */
    public void post(boolean atFront, Function0 action) {
        Runnable task = action::invoke;
        if (atFront) {
            handler.postAtFrontOfQueue(task);
        } else {
            handler.post(task);
        }
    }

    /** Ends a running recording, opens a session for config and starts it on the handler. */
    public void start(RecordConfig config, ReplyCallback callback) {
        ActiveRecording old = current;
        if (old != null) {
            current = null;
            stop(this, old, false, null, null, 6);
        }
        RecordingSession session = new RecordingSession(new Source(config), config);
        current = session;
        post(false, new ConstraintTask(this, session, callback, 2));
    }

    public void resume() {
        ActiveRecording recording = current;
        if (recording != null && recording.state == RecordState.PAUSE && recording.source.resume()) {
            setState(recording, RecordState.RECORD);
        }
    }

    public void setState(ActiveRecording recording, RecordState state) {
        if (recording.state != state) {
            recording.state = state;
            listener.onStateChanged(state);
        }
    }

    /** Stops the input and reports STOP; then onDone on the main thread. */
    public static void stop(Recorder recorder, ActiveRecording recording, boolean cancel, Throwable cause,
            Function0 onDone, int mask) {
        recording.source.stop();
        recorder.setState(recording, RecordState.STOP);
        if (onDone != null) {
            threads.MainThread.post(onDone);
        }
    }

    /** Another name of stop. */
    public static void finish(Recorder recorder, ActiveRecording recording, boolean cancel, Throwable cause,
            Function0 onDone, int mask) {
        stop(recorder, recording, cancel, cause, onDone, mask);
    }

    /** Holds the encoder the recorder writes into. */
    public static final class Ref {
        public volatile Object value;

        Ref(Object value) {
            this.value = value;
        }
    }
}
