package work.trackers;

import java.util.LinkedHashSet;

import work.controllers.TrackerListener;

/**
 * Tracks one piece of system state for its listeners: tracking starts with the first listener
 * (ConstraintAction 1 stops it when the last leaves), and each listener gets the current state.
 */
public abstract class ConstraintTracker {
    public final Object lock = new Object();
    public final LinkedHashSet<TrackerListener> listeners = new LinkedHashSet<>();
    public Object currentState;

    public void addListener(TrackerListener listener) {
        synchronized (lock) {
            if (listeners.add(listener)) {
                if (listeners.size() == 1) {
                    currentState = readSystemState();
                    startTracking();
                }
                listener.onConstraintChanged(currentState);
            }
        }
    }

    /** Called by the tracking with a new state; listeners hear of real changes only. */
    public void setState(Object state) {
        synchronized (lock) {
            if (currentState != null && currentState.equals(state)) {
                return;
            }
            currentState = state;
            for (TrackerListener listener : listeners) {
                listener.onConstraintChanged(state);
            }
        }
    }

    public abstract Object readSystemState();

    public abstract void startTracking();

    public abstract void stopTracking();
}
