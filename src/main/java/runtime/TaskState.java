package runtime;

/** Whether a callback has been registered, so only a registered one is unregistered. */
public final class TaskState {
    public volatile boolean registered;
}
