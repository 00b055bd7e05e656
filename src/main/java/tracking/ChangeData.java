package tracking;

/** The changes a composer records for one pass. */
public final class ChangeData {
}
