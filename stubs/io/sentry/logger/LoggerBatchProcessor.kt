// Stand-in for the Sentry SDK's log batch processor (io.sentry.logger.LoggerBatchProcessor):
// options = the SDK options, executorService = its executor; executorService.close(timeout) shuts
// the executor down and waits up to timeout ms for queued work.
package io.sentry.logger

import io.sentry.SentryOptions
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

class LoggerBatchProcessor(@JvmField val options: SentryOptions, @JvmField val executorService: Executor) {
    class Executor(@JvmField val service: ExecutorService) {
        fun close(timeoutMillis: Long) {
            service.shutdown()
            service.awaitTermination(timeoutMillis, TimeUnit.MILLISECONDS)
        }
    }
}
