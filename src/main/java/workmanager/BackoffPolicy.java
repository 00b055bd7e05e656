package workmanager;

/** How the delay grows between retries. */
public enum BackoffPolicy { EXPONENTIAL, LINEAR }
