package glancelocals;

import app.factory.DefaultSupplier;

import runtime.Slot;

/** Holds the Glance state composition local; its default (DefaultSupplier 20) is the default store. */
public final class GlanceDefaults {
    public static final Slot local = new Slot(new DefaultSupplier(20));

    private GlanceDefaults() {}
}
