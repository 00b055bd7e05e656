package scatter;

/** A composer's pending map of moved groups. */
public final class MapRecord {
}
