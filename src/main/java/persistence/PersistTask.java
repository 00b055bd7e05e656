/*
 * A Runnable that passes the captured context and event to the runtime's persist when run; the
 * constructor only stores them, so nothing is written until a caller runs it.
 */
package persistence;

import transportevents.EventContext;
import transportevents.EventData;

import transportruntime.TransportRuntime;

/** Stores one encoded event for its context in the runtime's event store. */
public final class PersistTask implements Runnable {
    private final TransportRuntime runtime;
    private final EventContext context;
    private final EventData event;

    public PersistTask(TransportRuntime runtime, EventContext context, EventData event, int kind) {
        this.runtime = runtime;
        this.context = context;
        this.event = event;
    }

    @Override
    public void run() {
        runtime.persist(context, event);
    }
}
