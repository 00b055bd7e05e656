// Stand-in for the Sentry SDK's ANR profiling integration: v = uptime of the main thread's last
// heartbeat.
package io.sentry.android.core.anr

class AnrProfilingIntegration {
    @JvmField var v = 0L
}
