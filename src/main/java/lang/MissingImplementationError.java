package lang;

/** Thrown by an operation that has no implementation. */
public class MissingImplementationError extends Error {
    /** The int is the Kotlin default-argument mask: the message is always the default one. */
    public MissingImplementationError(int mask) {
        super("An operation is not implemented.");
    }
}
