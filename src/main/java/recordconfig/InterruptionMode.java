package recordconfig;

/** What an interruption (e.g. a call) does to a recording. */
public enum InterruptionMode {
    NONE, PAUSE, PAUSE_RESUME
}
