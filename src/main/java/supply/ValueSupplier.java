package supply;

/** A default value made by one of the suppliers; kind tells which one made it. */
public final class ValueSupplier {
    public final int kind;

    public ValueSupplier(int kind) {
        this.kind = kind;
    }
}
