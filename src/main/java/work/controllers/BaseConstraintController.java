package work.controllers;

import work.trackers.ConstraintTracker;

/** A constraint controller fed by a tracker of system state. */
public abstract class BaseConstraintController implements ConstraintController {
    public final ConstraintTracker tracker;

    protected BaseConstraintController(ConstraintTracker tracker) {
        this.tracker = tracker;
    }
}
