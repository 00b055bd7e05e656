package work.controllers;

import work.trackers.ConstraintTracker;

/** A constraint controller fed by a tracker of system state. */
public class BaseConstraintController implements controllers.Controller {
    public final ConstraintTracker tracker;

    public BaseConstraintController(ConstraintTracker tracker) {
        this.tracker = tracker;
    }
}
