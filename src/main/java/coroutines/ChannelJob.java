package coroutines;

import kotlinx.coroutines.CompletableDeferred;
import kotlinx.coroutines.CompletableDeferredKt;

/** The job behind a channel: completed with a value, or failed with a cause. */
public final class ChannelJob {
    public final CompletableDeferred<Object> job = CompletableDeferredKt.CompletableDeferred(null);

    public boolean completeExceptionally(Throwable cause) {
        return job.completeExceptionally(cause);
    }
}
