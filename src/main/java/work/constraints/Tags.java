package work.constraints;

/** Log tags of the constraint code. */
public final class Tags {
    public static final String TAG = "WM-NetworkRequestConstr";

    private Tags() {
    }
}
