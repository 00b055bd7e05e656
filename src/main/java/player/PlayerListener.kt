package player

/** The set of event flags delivered with a round of player events. */
interface PlayerListener
