/*
 * A Kotlin Function0 whose invoke starts the held recorder with the held config and reply callback
 * and returns Unit. This lets a start be queued and run later.
 */
package tasks;

import audio.RecordConfig;

import callbacks.ReplyCallback;

import kotlin.jvm.functions.Function0;

import recording.Recorder;

/** A start of a recording, queued on the recorder's handler. */
public final class RecorderTask implements Function0 {
    public final Recorder recorder;
    public final RecordConfig config;
    public final ReplyCallback callback;

    public RecorderTask(Recorder recorder, RecordConfig config, ReplyCallback callback, int kind) {
        this.recorder = recorder;
        this.config = config;
        this.callback = callback;
    }

    @Override
    public Object invoke() {
        recorder.start(config, callback);
        return kotlin.Unit.INSTANCE;
    }
}
