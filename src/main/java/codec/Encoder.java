/*
 * Stand-in for the platform encoder a recording writes into: it keeps the format it was set to.
 */
package codec;

import recordconfig.AudioConfig;

public final class Encoder {
    public volatile AudioConfig format;

    public void configure(AudioConfig config) {
        this.format = config;
    }

    /** Another name of configure. */
    public void applyConfig(AudioConfig config) {
        configure(config);
    }
}
