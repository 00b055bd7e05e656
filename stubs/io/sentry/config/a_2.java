// Stand-in for the short-named Kotlin helper io.sentry.config.a_2: m wraps a throwable as a
// failed kotlin.Result value, handed on to kotlin-stdlib.
package io.sentry.config;

import kotlin.ResultKt;

public final class a_2 {
    private a_2() {}

    public static Object m(Throwable exception) {
        return ResultKt.createFailure(exception);
    }
}
