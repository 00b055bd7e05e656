package workutils;

import workimpl.WorkChain;

/** Marks a chain and its parents enqueued. */
public final class ContinuationState {
    public static final String TAG = "EnqueueRunnable";

    private ContinuationState() {}

    /** True when some chain was newly enqueued, so the schedulers have work to get. */
    public static boolean processContinuation(WorkChain chain) {
        boolean needsScheduling = false;
        for (WorkChain parent : chain.parents) {
            needsScheduling |= processContinuation(parent);
        }
        if (!chain.enqueued) {
            chain.enqueued = true;
            needsScheduling = true;
        }
        return needsScheduling;
    }
}
