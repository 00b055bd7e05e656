// Stand-in for the Sentry SDK's io.sentry.Integration: a part that registers itself with the SDK.
package io.sentry;

public interface Integration {}
