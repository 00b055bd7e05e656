package nodes;

/** Composes into a node table; changes are tracked by changeTracker. */
public final class NodeComposer {
    public final NodeTable table;
    public final boolean enabled;
    public final tracking.ChangeTracker changeTracker = new tracking.ChangeTracker();
    public NodeReader reader;
    public int[] pendingIndices;
    public scatter.MapRecord pendingRecord;

    public NodeComposer(NodeTable table, boolean enabled) {
        this.table = table;
        this.enabled = enabled;
    }
}
