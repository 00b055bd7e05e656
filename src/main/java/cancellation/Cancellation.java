package cancellation;

/** A cancellation token made on demand (DefaultSupplier 25). */
public final class Cancellation {
}
