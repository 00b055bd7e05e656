// Stand-in for the Sentry SDK's rate limiter: rateLimitObservers = its observers, told through
// IRateLimitObserver when the rate limit changes.
package io.sentry.transport

import java.util.concurrent.CopyOnWriteArrayList

class RateLimiter {
    @JvmField val rateLimitObservers = CopyOnWriteArrayList<IRateLimitObserver>()

    fun interface IRateLimitObserver {
        fun onRateLimitChanged(rateLimiter: RateLimiter)
    }
}
