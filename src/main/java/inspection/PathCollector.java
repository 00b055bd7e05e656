package inspection;

import builders.NodeCollector;

import nodes.Anchor;
import nodes.NodeLayout;
import nodes.NodeReader;

/** Collects a path read from a table: a group's anchor is stored as that group's key. */
public final class PathCollector extends NodeCollector {
    public final NodeReader reader;

    public PathCollector(NodeReader reader) {
        this.reader = reader;
    }

    @Override
    public void append(Object key, Object value) {
        super.append(key, value instanceof Anchor ? reader.groups[((Anchor) value).location * NodeLayout.SIZE] : value);
    }
}
