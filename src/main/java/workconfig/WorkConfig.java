package workconfig;

/** WorkManager's configuration. */
public class WorkConfig {
    /** How many works the schedulers get at most at once. */
    public final int maxSchedulerLimit;

    public WorkConfig(int maxSchedulerLimit) {
        this.maxSchedulerLimit = maxSchedulerLimit;
    }
}
