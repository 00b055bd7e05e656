package v4;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/** Observers by key, guarded by lock. */
public final class ObserverRegistry {
    public final ReentrantLock lock = new ReentrantLock();
    public final Map entries = new LinkedHashMap();
}
