// Stand-in for the Sentry SDK's ITransaction: the transaction's sampling decision.
package io.sentry;

public interface ITransaction {
    Object getSamplingDecision();
}
