package widget;

import kotlin.jvm.functions.Function1;

/** Element predicates; a clickable is an action element. */
public final class ModifierKinds {
    private ModifierKinds() {}

    public static final Function1<Object, Boolean> ACTION = element -> element instanceof ActionModifier;
    public static final Function1<Object, Boolean> CLICKABLE = ACTION;
}
