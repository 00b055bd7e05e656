package nodes;

/** Visits the values of a set. */
public interface ValueVisitor {
    void visit(Object value);
}
