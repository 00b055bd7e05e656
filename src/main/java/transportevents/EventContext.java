package transportevents;

/** Where an event goes: name is its backend's name. */
public final class EventContext {
    public final String name;

    public EventContext(String name) {
        this.name = name;
    }
}
