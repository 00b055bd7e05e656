package random;

/** The shared random holder. */
public final class RandomSource {
    public static final RandomHolder instance = new RandomHolder();

    private RandomSource() {}
}
