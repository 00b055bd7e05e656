package widget;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import ui.Modifier;

/**
 * Fold steps: REBUILD joins the elements again; the extracts fold into Pair(last element of the
 * kind, chain of the other elements).
 */
public final class ModifierFolds implements Function2<Object, Object, Object> {
    public static final ModifierFolds REBUILD = new ModifierFolds(null);
    public static final ModifierFolds EXTRACT_ACTION = new ModifierFolds(ModifierKinds.ACTION);
    public static final ModifierFolds EXTRACT_CLICKABLE = EXTRACT_ACTION;

    private final Function1<Object, Boolean> kind;

    private ModifierFolds(Function1<Object, Boolean> kind) { this.kind = kind; }

    @Override
    public Object invoke(Object acc, Object element) {
        if (kind == null) return ((Modifier) acc).then((Modifier) element);
        Pair pair = (Pair) acc;
        if (kind.invoke(element)) return new Pair(element, pair.getSecond());
        return new Pair(pair.getFirst(), ((Modifier) pair.getSecond()).then((Modifier) element));
    }
}
