/*
 * Keeps the options object given at construction and returns it from getOptions.
 */
package analytics;

import media.ConfigStore;

public final class ConfigStoreImpl implements ConfigStore {
    private final Object options;

    public ConfigStoreImpl(Object options) {
        this.options = options;
    }

    public Object getOptions() {
        return options;
    }
}
