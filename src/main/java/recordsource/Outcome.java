package recordsource;

/** What a recording source produced: SuccessWrapper with data, or FailureWrapper with the error. */
public abstract class Outcome {
}
