package session

/** Tracks the current session; pausedMillis is how long the app has been paused. */
class SessionTracker(@JvmField val sessionConfigHolder: SessionConfigHolder) {
    @JvmField var pausedMillis = 0L
}

class SessionConfigHolder(@JvmField var config: Any?)

class SessionConfig {
    @JvmField var terminated = false
}
