package widget;

import ui.EmptyModifier;
import ui.Modifier;

/** A modifier split in the part for the wrapping box (main) and the part kept by the node (rest). */
public final class ModifierSplit {
    public final Modifier main;
    public final Modifier rest;

    public ModifierSplit(Modifier main, Modifier rest) {
        this.main = main;
        this.rest = rest;
    }

    /** Kotlin's default-argument form: main is empty, and rest too when mask bit 2 is set. */
    public ModifierSplit(Modifier rest, int mask) {
        this(EmptyModifier.INSTANCE, (mask & 2) != 0 ? EmptyModifier.INSTANCE : rest);
    }
}
