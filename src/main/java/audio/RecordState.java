package audio;

/** State of a recording; value is what the state stream sends. */
public enum RecordState {
    PAUSE(0), RECORD(1), STOP(2);

    public final int value;

    RecordState(int value) {
        this.value = value;
    }
}
