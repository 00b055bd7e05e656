package work.trackers;

import java.util.LinkedHashSet;

import work.controllers.TrackerListener;

/** Tracks one piece of system state for its listeners; ConstraintAction 1 stops it when the last leaves. */
public abstract class ConstraintTracker {
    public final Object lock = new Object();
    public final LinkedHashSet<TrackerListener> listeners = new LinkedHashSet<>();

    public abstract void stopTracking();
}
