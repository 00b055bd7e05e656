package composition;

import app.factory.DefaultSupplier;

import runtime.Slot;

/** Holds the composition local whose default (DefaultSupplier 4) is null. */
public final class LocalHolder {
    public static final Slot local = new Slot(new DefaultSupplier(4));

    private LocalHolder() {}
}
