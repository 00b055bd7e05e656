package futures;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executor;

/** The result of an async block; future completes with the block's value or error. */
public final class DeferredWork {
    public final Result future = new Result();

    public static final class Result extends CompletableFuture<Object> {
        /** Runs listener on executor once the result is there. */
        public void addListener(Runnable listener, Executor executor) {
            whenCompleteAsync((value, error) -> listener.run(), executor);
        }
    }
}
