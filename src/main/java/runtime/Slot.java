package runtime;

import kotlin.jvm.functions.Function0;

/** A composition local: the key under which a value is provided, with its default factory. */
public final class Slot {
    public Slot(Function0 defaultFactory) {
    }
}
