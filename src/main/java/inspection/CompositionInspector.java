package inspection;

import nodes.NodeComposer;

/** Looks into a composer's table (ConstraintAction 2 finds the path of a value). */
public final class CompositionInspector {
    public final NodeComposer composer;

    public CompositionInspector(NodeComposer composer) {
        this.composer = composer;
    }
}
