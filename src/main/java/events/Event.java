package events;

/** An event handed to a listener. */
public interface Event {}
