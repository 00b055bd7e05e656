package lang;

/** Kotlin's Unit under this name. */
public final class UnitValue {
    private UnitValue() {}

    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;
}
