package nodes;

/**
 * Layout of a node table's groups: five ints a group, the key at +0, flags at +1 (bit 0: holds a
 * node, its first slot), the parent's index at +2 (-1 for a root), the size in groups at +3 and the
 * first slot's index at +4.
 */
public final class NodeLayout {
    public static final int SIZE = 5;

    private NodeLayout() {
    }

    public static int slotStart(int[] groups, int group) {
        return groups[group * SIZE + 4];
    }
}
