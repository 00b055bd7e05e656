package signals

/** Event a queue worker dispatches when it stops on a failure. */
class FailTerminal(kind: Int)
