package widget;

import ui.ModifierElement;

/** The element that makes a node clickable. */
public final class ActionModifier implements ModifierElement {}
