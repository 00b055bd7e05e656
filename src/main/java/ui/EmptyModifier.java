/*
 * The empty chain as one shared instance: no predicate matches, folding returns the initial value
 * untouched, and joining yields the other chain alone.
 */
package ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The chain without elements. */
public final class EmptyModifier implements Modifier {
    public static final EmptyModifier INSTANCE = new EmptyModifier();

    private EmptyModifier() {}

    @Override public boolean any(Function1 predicate) { return false; }

    @Override public Object foldIn(Object initial, Function2 operation) { return initial; }

    @Override public Modifier then(Modifier other) { return other; }
}
