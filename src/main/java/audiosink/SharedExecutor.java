package audiosink;

import java.util.concurrent.ExecutorService;

/** The executor the audio tracks share; refCount counts the tracks that still use it, under lock. */
public final class SharedExecutor {
    public static final Object lock = new Object();
    public static int refCount;
    public static ExecutorService executor;

    private SharedExecutor() {
    }
}
