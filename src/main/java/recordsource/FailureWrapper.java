/*
 * An Outcome that holds the exception a recording source failed with.
 */
package recordsource;

public final class FailureWrapper extends Outcome {
    public final Exception error;

    public FailureWrapper(Exception error) {
        this.error = error;
    }
}
