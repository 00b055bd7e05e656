/*
 * Lets code in this package build the library's work spec under the local name. The constructor
 * takes every field of a spec in the library's order and hands them unchanged to the parent, so
 * argument order must match it exactly. Several neighbouring parameters share a type, such as the
 * long durations and int counters, and swapping them still compiles.
 */
package workmodel;

import workmanager.BackoffPolicy;
import workmanager.Constraints;
import workmanager.Data;
import workmanager.OutOfQuotaPolicy;
import workmanager.WorkInfoState;

/** The work spec under this name; see work.model.WorkSpec. */
public class WorkSpec extends work.model.WorkSpec {
    public WorkSpec(String id, WorkInfoState state, String workerClassName, String inputMergerClassName,
            Data input, Data output, long initialDelay, long intervalDuration, long flexDuration,
            Constraints constraints, int runAttemptCount, BackoffPolicy backoffPolicy,
            long backoffDelayDuration, long lastEnqueueTime, long minimumRetentionDuration,
            long scheduleRequestedAt, boolean expedited, OutOfQuotaPolicy outOfQuotaPolicy,
            int periodCount, int generation, long nextScheduleTimeOverride,
            int nextScheduleTimeOverrideGeneration, int stopReason, String traceTag,
            Boolean backoffOnSystemInterruptions) {
        // No defaults are filled in here; a null Data or Constraints reaches the parent as null.
        super(id, state, workerClassName, inputMergerClassName, input, output, initialDelay,
                intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy,
                backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt,
                expedited, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride,
                nextScheduleTimeOverrideGeneration, stopReason, traceTag,
                backoffOnSystemInterruptions);
    }
}
