// Stand-in for the Sentry SDK's ITransaction: t gives the transaction's sampling decision.
package io.sentry;

public interface ITransaction {
    Object t();
}
