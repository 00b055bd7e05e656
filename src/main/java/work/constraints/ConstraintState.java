package work.constraints;

/** Whether a work's constraints hold: MET, or a ConstraintsNotMet with its reason. */
public abstract class ConstraintState {
    /** Reason of an unmet network constraint. */
    public static final int REASON_CONNECTIVITY = 7;

    public static final ConstraintState MET = new ConstraintState() {
        @Override
        public String toString() {
            return "ConstraintsMet";
        }
    };
}
