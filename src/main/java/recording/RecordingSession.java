package recording;

import audio.RecordConfig;

import recordcontrol.ActiveRecording;

import recordsource.Source;

/** Another name of recordcontrol.ActiveRecording: the session a start creates. */
public final class RecordingSession extends ActiveRecording {
    public RecordingSession(Source source, RecordConfig config) {
        super(source, config, audio.RecordState.STOP);
    }
}
