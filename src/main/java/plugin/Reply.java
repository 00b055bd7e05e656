/*
 * Wraps a method-channel result so that every answer is posted with threads.MainThread.post
 * instead of being given on the caller's thread. error and notImplemented post lambdas that call
 * the wrapped result; success posts a ConstraintAction built from this reply and the value.
 * Delegate holds the wrapped result, and its deliver passes a value on to success.
 */
package plugin;

import io.flutter.plugin.common.MethodChannel;

import work.constraints.ConstraintAction;

/** A channel result answered on the main thread, whatever thread the answer comes from. */
public final class Reply implements MethodChannel.Result {
    public final Delegate delegate;

    public Reply(MethodChannel.Result result) {
        this.delegate = new Delegate(result);
    }

    @Override
    public void success(Object result) {
        threads.MainThread.post(new ConstraintAction(3, this, result));
    }

    @Override
    public void error(String code, String message, Object details) {
        threads.MainThread.post(() -> {
            delegate.result.error(code, message, details);
            // MainThread.post takes a Kotlin Function0, so the lambda has to return Unit.
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    public void notImplemented() {
        threads.MainThread.post(() -> {
            delegate.result.notImplemented();
            return kotlin.Unit.INSTANCE;
        });
    }

    /** Hands a value to the channel result. */
    public static final class Delegate {
        public final MethodChannel.Result result;

        Delegate(MethodChannel.Result result) {
            this.result = result;
        }

        public void deliver(Object message) {
            result.success(message);
        }
    }
}
