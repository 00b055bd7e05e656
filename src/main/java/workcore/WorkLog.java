package workcore;

/** Another name of work.Logger. */
public class WorkLog extends work.Logger {
}
