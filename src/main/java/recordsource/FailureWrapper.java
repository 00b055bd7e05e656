package recordsource;

public final class FailureWrapper extends Outcome {
    public final Throwable error;

    public FailureWrapper(Throwable error) {
        this.error = error;
    }
}
