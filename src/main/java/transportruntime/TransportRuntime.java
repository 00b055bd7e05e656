/*
 * Holds a backend registry and a background task runner, and keeps persisted events in memory
 * grouped by the backend name of their context.
 */
package transportruntime;

import backends.BackendRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import scheduling.BackendTask;

import transportevents.EventContext;
import transportevents.EventData;

/** Schedules events through their backends; persisted holds the stored events by backend name. */
public final class TransportRuntime {
    public static final Logger LOGGER = Logger.getLogger("TransportRuntime");

    public final BackendRegistry backends;
    public final BackendTask executor;
    public final Map<String, List<EventData>> persisted = new LinkedHashMap<>();

    public TransportRuntime(BackendRegistry backends, BackendTask executor) {
        this.backends = backends;
        this.executor = executor;
    }

    public synchronized void persist(EventContext context, EventData event) {
        // Creates the list on a name's first use. Events under one name accumulate in call order,
        // and the LinkedHashMap keeps names in first-seen order.
        persisted.computeIfAbsent(context.name, name -> new ArrayList<>()).add(event);
    }
}
