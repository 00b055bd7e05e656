/*
 * Adds no fields or behaviour; every argument passes unchanged to the AudioConfig constructor.
 */
package audio;

import java.util.LinkedHashMap;

import recordconfig.AudioConfig;
import recordconfig.InterruptionMode;

/** Another name of recordconfig.AudioConfig. */
public final class RecordConfig extends AudioConfig {
    public RecordConfig(int sampleRate, int numChannels, int bitRate, InterruptionMode pauseMode,
            LinkedHashMap extras) {
        super(sampleRate, numChannels, bitRate, pauseMode, extras);
    }
}
