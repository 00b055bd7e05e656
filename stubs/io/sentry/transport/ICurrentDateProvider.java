// Stand-in for the Sentry SDK's ICurrentDateProvider: the clock the SDK reads.
package io.sentry.transport;

public interface ICurrentDateProvider {
    long getCurrentTimeMillis();
}
