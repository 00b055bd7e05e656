package random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

/** Hands out the platform's random generator: the current thread's own one. */
public class RandomHolder {
    public Random getRandom() {
        return ThreadLocalRandom.current();
    }
}
