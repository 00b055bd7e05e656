/*
 * Reads a NodeTable through the NodeLayout offsets. The constructor keeps the table's groups array
 * and sizes as they are when it opens, while node and slot read owner.slots at each call; close
 * lowers the reader count that openReader raised.
 */
package nodes;

/** Reads a node table's groups and slots. */
public final class NodeReader {
    public final NodeTable owner;
    public final int[] groups;
    public final int groupsSize;
    public final int slotsSize;

    NodeReader(NodeTable owner) {
        this.owner = owner;
        this.groups = owner.groups;
        this.groupsSize = owner.groupsSize;
        this.slotsSize = owner.slotsSize;
    }

    public boolean isNode(int group) {
        return (groups[group * NodeLayout.SIZE + 1] & 1) != 0;
    }

    public Object node(int group) {
        return owner.slots[NodeLayout.slotStart(groups, group)];
    }

    public Object slot(int group, int index) {
        return owner.slots[NodeLayout.slotStart(groups, group) + index];
    }

    public int parent(int group) {
        return groups[group * NodeLayout.SIZE + 2];
    }

    public Anchor anchor(int group) {
        return owner.anchor(group);
    }

    public void close() {
        owner.readers--;
    }
}
