// Stand-in for the Sentry SDK's log batch processor: s = options, v = its executor;
// v.a(timeout) shuts the executor down and waits up to timeout ms for queued work.
package io.sentry.logger

import io.sentry.SentryOptions
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

class c_2(@JvmField val s: SentryOptions, @JvmField val v: Executor) {
    class Executor(@JvmField val service: ExecutorService) {
        fun a(timeoutMillis: Long) {
            service.shutdown()
            service.awaitTermination(timeoutMillis, TimeUnit.MILLISECONDS)
        }
    }
}
