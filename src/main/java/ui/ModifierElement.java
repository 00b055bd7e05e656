/*
 * Lets a single element act as a one-link chain: any tests the predicate on the element itself,
 * and foldIn applies the operation once.
 */
package ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** One element of a modifier chain. */
public interface ModifierElement extends Modifier {
    @Override default boolean any(Function1 predicate) { return (Boolean) predicate.invoke(this); }

    @Override default Object foldIn(Object initial, Function2 operation) { return operation.invoke(initial, this); }
}
