package workmanager;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** The key-value input or output of a unit of work. */
public final class Data {
    public static final Data EMPTY = new Data(new HashMap<>());

    public final Map<String, Object> values;

    public Data(Map<String, Object> values) { this.values = Collections.unmodifiableMap(new HashMap<>(values)); }
}
