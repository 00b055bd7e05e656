package recordcontrol;

import audio.RecordConfig;
import audio.RecordState;

import recordsource.Source;

/** The recording in progress: its source, format, state and loudest level so far. */
public class ActiveRecording {
    public final Source source;
    public volatile RecordConfig config;
    public volatile RecordState state;
    public volatile double maxAmplitude = -160.0d;

    public ActiveRecording(Source source, RecordConfig config, RecordState state) {
        this.source = source;
        this.config = config;
        this.state = state;
    }
}
