package io.sentry.config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import inspection.PathElement;

import nodes.Anchor;
import nodes.NodeLayout;
import nodes.NodeTable;
import nodes.NodeWriter;

/** Paths of groups: from a root (or the group of from) down to a group, each step a PathElement. */
public final class GroupPaths {
    private GroupPaths() {
    }

    /** The path to group in the writer's table, followed by tail when given. */
    public static List pathTo(NodeWriter writer, Anchor from, int group, List tail) {
        List path = pathIn(writer.table, from == null ? -1 : from.location, group);
        if (tail != null) {
            path.addAll(tail);
        }
        return path;
    }

    public static List pathIn(NodeTable table, int from, int group) {
        int[] groups = table.groups;
        ArrayList<PathElement> path = new ArrayList<>();
        int at = group;
        while (at >= 0 && at != from && at < table.groupsSize) {
            int parent = groups[at * NodeLayout.SIZE + 2];
            int index = 0;
            int child = parent + 1;
            while (child < at) {
                child += groups[child * NodeLayout.SIZE + 3];
                index++;
            }
            path.add(new PathElement(groups[at * NodeLayout.SIZE], index));
            at = parent;
        }
        Collections.reverse(path);
        return path;
    }
}
