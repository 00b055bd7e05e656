package tracking;

/** The composer's record of changes: their data, and whether recording is frozen. */
public final class ChangeTracker {
    public ChangeData data;
    public boolean frozen;
}
