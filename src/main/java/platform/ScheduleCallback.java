package platform;

/** Told when a transport event was scheduled. */
public interface ScheduleCallback {
}
