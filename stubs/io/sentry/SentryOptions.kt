// Stand-in for the Sentry SDK's options: only the shutdown timeout is read.
package io.sentry

class SentryOptions(var shutdownTimeoutMillis: Long)
