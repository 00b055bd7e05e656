// Stand-in for the Sentry SDK's SentryLevel (the levels the code names).
package io.sentry;

public enum SentryLevel {
    DEBUG
}
