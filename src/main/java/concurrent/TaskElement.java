package concurrent;

import context.ContextElement;

/** The context element of a running task. */
public interface TaskElement extends ContextElement {}
