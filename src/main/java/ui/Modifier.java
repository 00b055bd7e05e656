package ui;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** A chain of modifier elements, read from the outermost element in. */
public interface Modifier {
    /** True when the predicate holds for some element of the chain. */
    boolean any(Function1 predicate);

    /** Folds the elements into the initial value, outermost first. */
    Object foldIn(Object initial, Function2 operation);

    /** This chain followed by the other one. */
    default Modifier then(Modifier other) {
        return other == EmptyModifier.INSTANCE ? this : new Combined(this, other);
    }

    /** Two chains joined: the outer one's elements come first. */
    final class Combined implements Modifier {
        private final Modifier outer, inner;

        Combined(Modifier outer, Modifier inner) {
            this.outer = outer;
            this.inner = inner;
        }

        @Override public boolean any(Function1 predicate) { return outer.any(predicate) || inner.any(predicate); }

        @Override public Object foldIn(Object initial, Function2 operation) {
            return inner.foldIn(outer.foldIn(initial, operation), operation);
        }
    }
}
