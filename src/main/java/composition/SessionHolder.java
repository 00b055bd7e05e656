package composition;

import app.factory.DefaultSupplier;

import runtime.Slot;

/** Holds the session composition local whose default (DefaultSupplier 5) is null. */
public final class SessionHolder {
    public static final Slot local = new Slot(new DefaultSupplier(5));

    private SessionHolder() {}
}
