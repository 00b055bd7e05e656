package io.sentry.android.core.internal.debugmeta;

import work.constraints.ConstraintAction;

/**
 * The recorder's listener: sends its state changes and errors to the Dart side's state stream
 * (sink, set while it listens). handler is the channel handler the recorder answers through.
 */
public final class StateStream extends streams.DataStream {
    public volatile Object handler;

    public void onStateChanged(audio.RecordState state) {
        threads.MainThread.post(new ConstraintAction(12, this, state));
    }

    public void onError(Throwable error) {
        threads.MainThread.post(new ConstraintAction(13, this, error));
    }
}
