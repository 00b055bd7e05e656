/*
 * An audio source of a recording: start grants a format, capture measures a frame's level, and
 * pause, resume and stop switch the input. Stand-in for the device's audio input (the microphone):
 * it refuses formats without rate or channels, grants at most 48000 Hz and two channels, and its
 * level is the peak of the last frame the device captured.
 */
package recordsource;

import audio.RecordConfig;

public class Source {
    public final RecordConfig requested;
    private boolean running;
    private double level = -160.0d;

    public Source(RecordConfig requested) {
        this.requested = requested;
    }

    public synchronized RecordConfig start() {
        RecordConfig c = requested;
        if (c.sampleRate <= 0 || c.numChannels <= 0) {
            throw new IllegalArgumentException("Unsupported format");
        }
        running = true;
        return new RecordConfig(Math.min(c.sampleRate, 48000), Math.min(c.numChannels, 2),
                c.bitRate, c.pauseMode, c.extras);
    }

    public synchronized void capture(short[] frame) {
        if (!running) {
            return;
        }
        int peak = 0;
        for (short sample : frame) {
            peak = Math.max(peak, Math.abs((int) sample));
        }
        level = peak == 0 ? -160.0d : 20.0d * Math.log10(peak / 32768.0d);
    }

    /** Level of the last captured frame in dBFS, -160 for silence. */
    public synchronized double amplitude() {
        return level;
    }

    /** Returns false when the input was not running. */
    public synchronized boolean pause() {
        boolean was = running;
        running = false;
        return was;
    }

    /** Returns false when the input was already running. */
    public synchronized boolean resume() {
        boolean was = running;
        running = true;
        return !was;
    }

    public synchronized void stop() {
        running = false;
        level = -160.0d;
    }
}
