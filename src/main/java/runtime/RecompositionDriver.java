package runtime;

import coroutines.ContinuationRef;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/** The recomposer's state and the one coroutine waiting for its next frame. */
public final class RecompositionDriver {
    public final Object stateLock = new Object();
    public final MutableStateFlow state = StateFlowKt.MutableStateFlow(RecomposerState.Inactive);
    public Throwable closeCause;
    public ContinuationRef frameAwaiter;

    /** Hands out the frame awaiter and forgets it; call with stateLock held. */
    public ContinuationRef takeFrameAwaiter() {
        ContinuationRef awaiter = frameAwaiter;
        frameAwaiter = null;
        return awaiter;
    }
}
