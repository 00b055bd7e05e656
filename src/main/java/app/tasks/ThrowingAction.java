package app.tasks;

/** An action that may throw; TaskRunnable 11 hands its error to a callback. */
public interface ThrowingAction {
    void invoke() throws Exception;
}
