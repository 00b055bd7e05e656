package scheduling;

/** Runs the transport's background work. */
public interface BackendTask {
    void execute(Runnable task);
}
