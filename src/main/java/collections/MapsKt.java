package collections;

import java.util.Map;

import lang.Pair;

/** Map helpers; hands on to kotlin's MapsKt. */
public final class MapsKt {
    private MapsKt() {
    }

    public static int capacity(int expectedSize) {
        return kotlin.collections.MapsKt.mapCapacity(expectedSize);
    }

    public static void putAll(Map map, Pair[] pairs) {
        for (Pair pair : pairs) {
            map.put(pair.first, pair.second);
        }
    }
}
