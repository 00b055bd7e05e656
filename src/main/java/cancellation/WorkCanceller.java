/*
 * Cannot be instantiated; cancelling by id delegates straight to CancelWork.forId.
 */
package cancellation;

import work.utils.CancelWork;

import workimpl.Scheduler;

public final class WorkCanceller {
    private WorkCanceller() {
    }

    /** Another name of work.utils.CancelWork.forId. */
    public static void cancelWorkById(Scheduler workManager, String id) {
        CancelWork.forId(workManager, id);
    }
}
