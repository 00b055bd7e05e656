package workimpl;

import workmodel.WorkGenerationalId;

/** Told when a work has run, and whether it needs to be rescheduled. */
public interface ExecutionListener {
    void onExecuted(WorkGenerationalId id, boolean needsReschedule);
}
