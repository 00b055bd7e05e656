package signals

/** Event a queue worker dispatches when it stops on a failure. */
class FailTerminal(@JvmField val kind: Int)
