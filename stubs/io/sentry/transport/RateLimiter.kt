// Stand-in for the Sentry SDK's rate limiter: u = its listeners (m_2).
package io.sentry.transport

import java.util.concurrent.CopyOnWriteArrayList

class RateLimiter {
    @JvmField val u = CopyOnWriteArrayList<m_2>()
}
