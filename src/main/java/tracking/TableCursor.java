package tracking;

import java.util.List;

import inspection.PathElement;

import io.sentry.config.GroupPaths;

import nodes.NodeTable;

/** A position in a table of new groups; its path continues a path in the composer's table. */
public final class TableCursor {
    public final NodeTable table;
    public final int group;

    public TableCursor(NodeTable table, int group) {
        this.table = table;
        this.group = group;
    }

    /** The path to the cursor's group; its first step takes the index start when given. */
    public List pathFrom(Integer start) {
        List path = GroupPaths.pathIn(table, -1, group);
        if (start != null && !path.isEmpty()) {
            path.set(0, new PathElement(((PathElement) path.get(0)).key, start));
        }
        return path;
    }
}
