package work.trackers;

import java.util.LinkedHashSet;

import work.controllers.TrackerListener;

/**
 * Tracks one piece of system state for its listeners: tracking starts with the first listener,
 * and ConstraintAction 1 stops it when the last leaves.
 */
public abstract class ConstraintTracker {
    public final Object lock = new Object();
    public final LinkedHashSet<TrackerListener> listeners = new LinkedHashSet<>();

    public void addListener(TrackerListener listener) {
        synchronized (lock) {
            if (listeners.add(listener) && listeners.size() == 1) {
                startTracking();
            }
        }
    }

    public abstract void startTracking();

    public abstract void stopTracking();
}
