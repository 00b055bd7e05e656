// Stand-in for a Sentry SDK transaction callback (name from its use): accept receives a
// transaction.
package io.sentry;

public interface TransactionCallback {
    void accept(ITransaction transaction);
}
