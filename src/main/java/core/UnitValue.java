package core;

/** kotlin.Unit under the name this package's callers use. */
public final class UnitValue {
    public static final kotlin.Unit INSTANCE = kotlin.Unit.INSTANCE;

    private UnitValue() {}
}
