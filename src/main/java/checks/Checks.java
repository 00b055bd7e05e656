package checks;

/** Null checks. */
public final class Checks {
    private Checks() {}

    /** A parameter that must not be null. */
    public static void checkParameter(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    /** The same check under the name the Kotlin-compiled callers use. */
    public static void checkNotNullParameter(String name, Object value) { checkParameter(name, value); }

    /** A returned value that must not be null. */
    public static void checkValue(String expression, Object value) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
