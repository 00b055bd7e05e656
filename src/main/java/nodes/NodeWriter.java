package nodes;

import java.util.Arrays;

/**
 * Writes groups and slots at the end of a node table; currentGroup is the writer's position, and
 * the next group written goes at the end.
 */
public final class NodeWriter {
    public final NodeTable table;
    public int currentGroup;
    private int parent = -1;

    NodeWriter(NodeTable table) {
        this.table = table;
        this.currentGroup = table.groupsSize;
    }

    public void startGroup(int key) {
        NodeTable t = table;
        int group = t.groupsSize++;
        if (t.groups.length < t.groupsSize * NodeLayout.SIZE) {
            t.groups = Arrays.copyOf(t.groups, t.groupsSize * NodeLayout.SIZE * 2);
        }
        int at = group * NodeLayout.SIZE;
        t.groups[at] = key;
        t.groups[at + 1] = 0;
        t.groups[at + 2] = parent;
        t.groups[at + 3] = 1;
        t.groups[at + 4] = t.slotsSize;
        parent = group;
        currentGroup = t.groupsSize;
    }

    /** Starts a group holding node, kept in its first slot. */
    public void startNode(int key, Object node) {
        startGroup(key);
        table.groups[parent * NodeLayout.SIZE + 1] |= 1;
        appendSlot(node);
    }

    /** Adds a slot to the last group written. */
    public void appendSlot(Object value) {
        NodeTable t = table;
        if (t.slots.length == t.slotsSize) {
            t.slots = Arrays.copyOf(t.slots, Math.max(8, t.slotsSize * 2));
        }
        t.slots[t.slotsSize++] = value;
    }

    public void endGroup() {
        int at = parent * NodeLayout.SIZE;
        table.groups[at + 3] = table.groupsSize - parent;
        parent = table.groups[at + 2];
    }

    public int anchorIndex(Anchor anchor) {
        return anchor.location;
    }

    public void advanceBy(int amount) {
        currentGroup += amount;
    }
}
