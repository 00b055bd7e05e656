/*
 * Holds a recording's sample rate, channel count, bit rate, interruption mode and extras; the
 * extras map is kept as given, so later changes by its owner show through.
 */
package recordconfig;

import java.util.LinkedHashMap;

/** Format and options of a recording. */
public class AudioConfig {
    public final int sampleRate;
    public final int numChannels;
    public final int bitRate;
    public final InterruptionMode pauseMode;
    public final LinkedHashMap extras;

    public AudioConfig(int sampleRate, int numChannels, int bitRate, InterruptionMode pauseMode,
            LinkedHashMap extras) {
        this.sampleRate = sampleRate;
        this.numChannels = numChannels;
        this.bitRate = bitRate;
        this.pauseMode = pauseMode;
        this.extras = extras;
    }
}
