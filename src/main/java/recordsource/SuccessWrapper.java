/*
 * An Outcome that holds the bytes a recording source produced.
 */
package recordsource;

public final class SuccessWrapper extends Outcome {
    public final byte[] data;

    public SuccessWrapper(byte[] data) {
        this.data = data;
    }
}
