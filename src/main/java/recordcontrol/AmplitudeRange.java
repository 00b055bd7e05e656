package recordcontrol;

/** Current level and the loudest so far, in dBFS. */
public final class AmplitudeRange {
    public final Double current;
    public final Double max;

    public AmplitudeRange(double current, double max) {
        this.current = current;
        this.max = max;
    }
}
