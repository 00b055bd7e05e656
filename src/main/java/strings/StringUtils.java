package strings;

public final class StringUtils {
    private StringUtils() {}

    /** The two strings joined; a null one reads "null". */
    public static String concat(String first, String second) {
        return first + second;
    }
}
