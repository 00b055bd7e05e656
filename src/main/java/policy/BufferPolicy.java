package policy;

/** A policy chosen by kind; the database open helper keeps kind 9. */
public final class BufferPolicy {
    public BufferPolicy(int kind) {
    }
}
