package lists;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

/** List helpers for channel replies. */
public final class Lists {
    private Lists() {}

    public static List<Object> of(Object item) {
        return Collections.singletonList(item);
    }

    /** Another name of of. */
    public static List<Object> listOf(Object item) {
        return of(item);
    }

    public static List<Object> ofAll(Object[] items) {
        return Arrays.asList(items);
    }

    /** Reads a JSON array literal into a list; JSON null becomes null. */
    public static List<Object> parse(String text) throws JSONException {
        JSONArray array = new JSONArray(text);
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            items.add(array.isNull(i) ? null : array.get(i));
        }
        return items;
    }
}
