package lang;

/** The result of a call: its value, or the error it failed with (then value is null). */
public final class Outcome {
    public final Object value;
    public final Throwable error;

    public Outcome(Object value, Throwable error) {
        this.value = value;
        this.error = error;
    }
}
