package nodes;

import java.util.ArrayList;
import java.util.BitSet;

/** Groups (laid out as NodeLayout says) and their slots, written by a NodeWriter. */
public final class NodeTable {
    public int[] groups = new int[0];
    public int groupsSize;
    public Object[] slots = new Object[0];
    public int slotsSize;
    public int readers;
    /** The groups an inspection has read. */
    public final BitSet readGroups = new BitSet();
    final ArrayList<Anchor> anchors = new ArrayList<>();

    public NodeReader openReader() {
        readers++;
        return new NodeReader(this);
    }

    public NodeWriter openWriter() {
        return new NodeWriter(this);
    }

    public void markRead(int group) {
        readGroups.set(group);
    }

    public Anchor anchor(int group) {
        for (Anchor anchor : anchors) {
            if (anchor.location == group) {
                return anchor;
            }
        }
        Anchor anchor = new Anchor(group);
        anchors.add(anchor);
        return anchor;
    }
}
