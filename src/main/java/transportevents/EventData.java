/*
 * Wraps the raw bytes of one event's payload in a final field.
 */
package transportevents;

/** One event's payload. */
public final class EventData {
    public final byte[] payload;

    public EventData(byte[] payload) {
        this.payload = payload;
    }
}
