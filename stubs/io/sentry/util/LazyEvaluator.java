// Stand-in for the Sentry SDK's lazy value io.sentry.util.LazyEvaluator: only its Evaluator is
// used; evaluate computes the value.
package io.sentry.util;

public final class LazyEvaluator<T> {
    private LazyEvaluator() {}

    public interface Evaluator<T> {
        T evaluate();
    }
}
