package builders;

import java.util.ArrayList;

/** Collects the steps of a path in the order they are appended. */
public class NodeCollector {
    public final ArrayList items = new ArrayList();

    public void append(Object key, Object value) {
        items.add(value);
    }
}
