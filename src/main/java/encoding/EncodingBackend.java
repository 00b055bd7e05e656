package encoding;

import backends.TransportBackend;

import transportevents.EventData;

/** A backend that encodes an event into the form it sends. */
public interface EncodingBackend extends TransportBackend {
    EventData encode(EventData event);
}
