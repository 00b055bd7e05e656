package lifecycle;

/** Owns a running task through its handle. */
public final class TaskOwner {
    public final Handle handle;

    public TaskOwner(Handle handle) {
        this.handle = handle;
    }

    public interface Handle {
        void stop();
    }
}
