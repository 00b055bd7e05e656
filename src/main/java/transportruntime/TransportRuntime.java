package transportruntime;

import backends.BackendRegistry;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import scheduling.BackendTask;

/** Schedules events through their backends; persisted holds the stored events by backend name. */
public final class TransportRuntime {
    public static final Logger LOGGER = Logger.getLogger("TransportRuntime");

    public final BackendRegistry backends;
    public final BackendTask executor;
    public final Map<String, List<transportevents.EventData>> persisted = new LinkedHashMap<>();

    public TransportRuntime(BackendRegistry backends, BackendTask executor) {
        this.backends = backends;
        this.executor = executor;
    }

    public synchronized void persist(transportevents.EventContext context, transportevents.EventData event) {
        List<transportevents.EventData> events = persisted.get(context.name);
        if (events == null) {
            events = new ArrayList<>();
            persisted.put(context.name, events);
        }
        events.add(event);
    }
}
