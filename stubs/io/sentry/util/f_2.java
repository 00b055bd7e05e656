// Stand-in for the Sentry SDK's lazy-value evaluator io.sentry.util.f_2: c computes the value.
package io.sentry.util;

public interface f_2 {
    Object c();
}
