package lang;

/** The project's name for kotlin.Unit: INSTANCE is the one kotlin.Unit value. */
public final class Unit {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private Unit() {
    }
}
