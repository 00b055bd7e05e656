package workmodel;

/** A work's id with the generation of its spec. */
public final class WorkGenerationalId {
    public final String id;
    public final int generation;

    public WorkGenerationalId(String id, int generation) {
        this.id = id;
        this.generation = generation;
    }

    @Override
    public String toString() {
        return "WorkGenerationalId(workSpecId=" + id + ", generation=" + generation + ")";
    }
}
