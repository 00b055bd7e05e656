package preferences;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** Preferences being edited. */
public final class MutablePreferences {
    private final LinkedHashMap<PreferenceKey, Object> values = new LinkedHashMap<>();

    /** A snapshot of the entries, safe to iterate while editing. */
    public Map<PreferenceKey, Object> asMap() { return Collections.unmodifiableMap(new LinkedHashMap<>(values)); }

    public void set(PreferenceKey key, Object value) { values.put(key, value); }

    public void remove(PreferenceKey key) { values.remove(key); }
}
