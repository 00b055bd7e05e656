package runnables;

import workimpl.ExecutionListener;
import workimpl.Processor;

import workmodel.WorkGenerationalId;

/** Ends a request that will not run: the processor's listeners hear it executed, not to reschedule. */
public final class StopWorkRunnable implements Runnable {
    private final Processor processor;
    private final WorkGenerationalId id;

    public StopWorkRunnable(int kind, Processor processor, WorkGenerationalId id) {
        this.processor = processor;
        this.id = id;
    }

    @Override
    public void run() {
        synchronized (processor.lock) {
            for (ExecutionListener listener : processor.listeners) {
                listener.onExecuted(id, false);
            }
        }
    }
}
