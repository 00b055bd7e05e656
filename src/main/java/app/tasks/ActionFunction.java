/*
 * Exposes one recording operation on the owner's RecordingController per instance, with the
 * constructor's kind picking which: resume, report whether a recording is active, report whether
 * it is paused, read the amplitude levels, or pause. Every branch reads the controller's current
 * recording, which is null when nothing is recorded, so each query gives a neutral answer in that
 * case. The amplitude branch also writes the running peak back into the recording, so repeated
 * reads keep a growing maximum.
 */
package app.tasks;

import java.util.HashMap;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

import audio.RecordState;

import recordcontrol.ActiveRecording;
import recordcontrol.AmplitudeRange;
import recordcontrol.RecordingController;

public final class ActionFunction implements Function0 {

    /**
     * Selects the branch in invoke: 0 resume, 1 active check, 2 paused check, 3 amplitude map, and
     * any other value pauses.
     */
    public final int kind;

    public final MediaOwner owner;

    public ActionFunction(MediaOwner owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Kinds 1 to 3 return a Boolean or a Map, while kinds 0 and default return Unit, so
        // callers must know which kind they built.
        switch (this.kind) {
            case 0:
                this.owner.controller.resume();
                return Unit.INSTANCE;
            case 1:
                // Active means a recording exists and its state is neither null nor STOP, so a
                // paused recording still counts as active.
                boolean active = false;
                ActiveRecording recording = this.owner.controller.current;
                if (recording != null) {
                    RecordState state = recording.state;
                    if (state != null && state != RecordState.STOP) {
                        active = true;
                    }
                }
                return Boolean.valueOf(active);
            case 2:
                ActiveRecording recording2 = this.owner.controller.current;
                // With no recording the state is null, which never equals PAUSE, so this answers
                // false.
                RecordState state2 = recording2 != null ? recording2.state : null;
                return Boolean.valueOf(state2 == RecordState.PAUSE);
            case 3:
                // Silence level is reported when nothing is being recorded.
                AmplitudeRange range = new AmplitudeRange(-160.0d, -160.0d);
                ActiveRecording recording3 = this.owner.controller.current;
                if (recording3 != null) {
                    // A stopped recording is treated like no recording and leaves both levels at
                    // -160.
                    ActiveRecording running = (recording3.state == RecordState.STOP) ? null : recording3;
                    if (running != null) {
                        double amplitude = running.source.amplitude();
                        // The stored peak only ever rises: with a stored max of -40 and a new
                        // reading of -30, the max becomes -30 and the map holds current -30, max
                        // -30.
                        double maxAmplitude = Math.max(running.maxAmplitude, amplitude);
                        running.maxAmplitude = maxAmplitude;
                        range = new AmplitudeRange(amplitude, maxAmplitude);
                    }
                }
                HashMap map = new HashMap(MapsKt.mapCapacity(2));
                MapsKt.putAll(map, new Pair[]{new Pair("current", range.current), new Pair("max", range.max)});
                return map;
            default:
                // Pauses by state ordinal: the first-declared state pauses at once, the second
                // pauses only if the source's own pause() returns true, the third is left alone,
                // and any other ordinal throws.
                RecordingController controller = this.owner.controller;
                ActiveRecording recording4 = controller.current;
                if (recording4 != null) {
                    int ordinal = recording4.state.ordinal();
                    if (ordinal == 0) {
                        // The config is applied before the state changes, so the recorder holds
                        // the recording's config by the time PAUSE is set.
                        controller.recorder.applyConfig(recording4.config);
                        controller.setState(recording4, RecordState.PAUSE);
                    } else if (ordinal != 1) {
                        if (ordinal != 2) {
                            throw new NoWhenBranchMatchedException();
                        }
                    } else if (recording4.source.pause()) {
                        controller.recorder.applyConfig(recording4.config);
                        controller.setState(recording4, RecordState.PAUSE);
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
