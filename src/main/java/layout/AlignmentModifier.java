package layout;

import ui.ModifierElement;

/** A layout element of a modifier chain. */
public final class AlignmentModifier implements ModifierElement {}
