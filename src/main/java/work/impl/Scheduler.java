package work.impl;

import java.util.List;

/** Runs works when their time comes: gets the ids to schedule, and ids to cancel. */
public interface Scheduler {
    void schedule(List<String> workSpecIds);

    void cancel(String workSpecId);
}
