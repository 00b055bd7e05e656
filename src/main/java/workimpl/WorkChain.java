package workimpl;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Works to enqueue together (id -> worker class name), after the works of its parent chains.
 * TaskFunction 12 enqueues it.
 */
public final class WorkChain {
    public final WorkProcessor workProcessor;
    public final LinkedHashMap<String, String> work;
    public final List<String> ids;
    public final List<WorkChain> parents;
    public boolean enqueued;

    public WorkChain(WorkProcessor workProcessor, LinkedHashMap<String, String> work, List<WorkChain> parents) {
        this.workProcessor = workProcessor;
        this.work = work;
        this.ids = new ArrayList<>(work.keySet());
        this.parents = parents;
    }

    /** The ids of the parents' works: what this chain's works wait for. */
    public static HashSet<String> collectPrerequisites(WorkChain chain) {
        HashSet<String> prerequisites = new HashSet<>();
        for (WorkChain parent : chain.parents) {
            prerequisites.addAll(parent.ids);
        }
        return prerequisites;
    }

    @Override
    public String toString() {
        return "WorkChain" + ids;
    }
}
