package work.controllers;

/** Gets a tracker's state each time it changes. */
public interface TrackerListener {
    void onConstraintChanged(Object newValue);
}
