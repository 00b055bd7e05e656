// Stand-in for the Sentry SDK's transaction callback io.sentry.d4_2: a receives a transaction.
package io.sentry;

public interface d4_2 {
    void a(ITransaction transaction);
}
