package workmanager;

/** The state of a unit of work; SUCCEEDED, FAILED and CANCELLED are finished. */
public enum WorkInfoState { ENQUEUED, RUNNING, SUCCEEDED, FAILED, BLOCKED, CANCELLED }
