package runtime;

/** The recomposer's life states, in order: at or below ShuttingDown it takes no more frames. */
public enum RecomposerState {
    ShutDown,
    ShuttingDown,
    Inactive,
    InactivePendingWork,
    Idle,
    PendingWork
}
