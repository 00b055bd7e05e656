package workimpl;

import workmodel.WorkGenerationalId;

/** One request to run the work id. */
public final class WorkRequestItem {
    public final WorkGenerationalId id;

    public WorkRequestItem(WorkGenerationalId id) {
        this.id = id;
    }
}
