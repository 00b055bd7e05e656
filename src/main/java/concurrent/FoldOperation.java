package concurrent;

import kotlin.jvm.functions.Function2;

import layout.AlignmentModifier;
import layout.SizeModifier;

import ui.Modifier;

import widget.ActionModifier;
import widget.ModifierSplit;

/** Fold steps over modifier elements: 11 counts action elements, 12 splits a modifier. */
public final class FoldOperation implements Function2<Object, Object, Object> {
    public final int kind;

    public FoldOperation(int kind) { this.kind = kind; }

    @Override
    public Object invoke(Object acc, Object element) {
        if (kind == 11) return (Integer) acc + (element instanceof ActionModifier ? 1 : 0);
        // Size, alignment and action elements go to the wrapping box, the others stay.
        ModifierSplit split = (ModifierSplit) acc;
        boolean boxPart = element instanceof SizeModifier || element instanceof AlignmentModifier
                || element instanceof ActionModifier;
        return boxPart ? new ModifierSplit(split.main.then((Modifier) element), split.rest)
                : new ModifierSplit(split.main, split.rest.then((Modifier) element));
    }
}
