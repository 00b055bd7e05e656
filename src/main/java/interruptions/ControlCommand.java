package interruptions;

/** What an interruption makes the recorder do. */
public enum ControlCommand {
    Pause, Resume
}
