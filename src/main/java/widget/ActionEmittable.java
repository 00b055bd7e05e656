package widget;

import ui.Emittable;

/** A node that runs an action itself, so it is never wrapped for one. */
public abstract class ActionEmittable extends Emittable {}
