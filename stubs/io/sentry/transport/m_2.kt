// Stand-in for the Sentry SDK's rate limit observer.
package io.sentry.transport

fun interface m_2 {
    fun onRateLimitChanged(rateLimiter: RateLimiter)
}
