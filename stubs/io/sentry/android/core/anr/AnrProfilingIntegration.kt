// Stand-in for the Sentry SDK's ANR profiling integration: lastHeartbeatUptime = uptime of the main thread's last
// heartbeat.
package io.sentry.android.core.anr

class AnrProfilingIntegration {
    @JvmField var lastHeartbeatUptime = 0L
}
