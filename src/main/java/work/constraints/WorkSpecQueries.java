/*
 * Turns one single-argument callback type into many: invoke switches on a case index fixed at
 * construction, and each branch does an unrelated job. Most branches take a SqliteConnection and
 * run one statement against the workspec, SystemIdInfo or WorkProgress tables. The workspec
 * queries map each result row into a WorkSpec with a nested Constraints object; one of them is
 * split out into getEligibleWorkSpecs, which case 10 calls. Other branches prune a daily usage
 * preference map, wrap a Glance emittable in a Container with its modifier split, or hand back
 * fixed values, and case 23 builds instances 24, 25 and 26 as element predicates. Every throwable
 * raised inside invoke leaves through sneakyThrow unchanged.
 */
package work.constraints;

import android.util.Log;

import androidx.glance.appwidget.protobuf.GeneratedMessageLite;
import androidx.work.impl.model.WorkTypeConverters;

import checks.Checks;

import concurrent.FoldOperation;
import concurrent.TaskElement;

import config.Configuration;

import context.ContextElement;

import controllers.Controller;

import cursor.Columns;

import events.Event;

import helpers.ConnectionHelpers;

import io.sentry.Integration;
import io.sentry.flutter.SentryFlutterPlugin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.NotImplementedError;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import lang.Outcome;

import layout.AlignmentModifier;
import layout.Container;
import layout.SizeModifier;

import model.WorkSpec;

import network.NetworkRequestCompat;

import preferences.MutablePreferences;
import preferences.PreferenceKey;

import proto.LayoutBuilder;
import proto.LayoutConfig;
import proto.LayoutEntry;

import registry.Registry;
import registry.RegistryEntry;

import serialization.DataSerializer;

import sqlite.SqliteConnection;
import sqlite.SqliteStatement;

import ui.EmptyModifier;
import ui.Emittable;
import ui.Modifier;
import ui.ModifierElement;

import usage.DailyUsage;

import widget.ActionEmittable;
import widget.ActionModifier;
import widget.ModifierFolds;
import widget.ModifierKinds;
import widget.ModifierSplit;

import workmanager.BackoffPolicy;
import workmanager.Constraints;
import workmanager.Data;
import workmanager.NetworkType;
import workmanager.OutOfQuotaPolicy;
import workmanager.WorkInfoState;

/**
 * Holds no state other than caseIndex, so two instances with the same index behave the same and
 * any instance can be shared as a callback.
 */
public final class WorkSpecQueries implements Function1 {
    /**
     * Picks the branch invoke runs. Indexes 0 to 28 each have their own case, and any other value,
     * negatives included, falls to the default branch, which steps a SqliteStatement.
     */
    public final int caseIndex;

    /**
     * The index is final, so an instance never changes which branch it runs after construction.
     */
    public WorkSpecQueries(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    /**
     * The second argument is accepted and ignored; the result is the same as calling the
     * one-argument constructor with the same index.
     */
    public WorkSpecQueries(int caseIndex, Object obj) {
        this.caseIndex = caseIndex;
    }

    // Loads at most 200 enqueued work specs, oldest enqueue time first.
    private Object getEligibleWorkSpecs(Object it) throws Exception {
        // The cast fails with ClassCastException for any non-connection argument, and
        // checkNotNullParameter then rejects a null connection before any SQL is prepared.
        SqliteConnection connection = (SqliteConnection) it;
        Checks.checkNotNullParameter("_connection", connection);
        // Only rows whose state column equals 0 are read, ordered by last_enqueue_time ascending
        // so the oldest enqueue comes first, and the single placeholder caps the row count.
        SqliteStatement statement = connection.prepare("SELECT * FROM workspec WHERE state=0 ORDER BY last_enqueue_time LIMIT ?");
        // The cap is a long because it is bound through bindLong; the result list never holds more
        // rows than this value, 200.
        long limit = 200;
        ArrayList workSpecs;
        // The try/finally closes the statement whether the loop finishes or a converter or
        // constructor throws part way through a row.
        try {
            // Binds the cap to the LIMIT placeholder before the first step; stepping without a
            // bound value would leave the limit unset.
            statement.bindLong(limit, 1);
            // Column positions are looked up by name once, before stepping, so the mapping does
            // not depend on the order SELECT * returns columns in, and each row is then read by
            // these positions.
            int idIndex = Columns.indexOf(statement, "id");
            int stateIndex = Columns.indexOf(statement, "state");
            int workerClassNameIndex = Columns.indexOf(statement, "worker_class_name");
            int inputMergerClassNameIndex = Columns.indexOf(statement, "input_merger_class_name");
            int inputIndex = Columns.indexOf(statement, "input");
            int outputIndex = Columns.indexOf(statement, "output");
            int initialDelayIndex = Columns.indexOf(statement, "initial_delay");
            int intervalDurationIndex = Columns.indexOf(statement, "interval_duration");
            int flexDurationIndex = Columns.indexOf(statement, "flex_duration");
            int runAttemptCountIndex = Columns.indexOf(statement, "run_attempt_count");
            int backoffPolicyIndex = Columns.indexOf(statement, "backoff_policy");
            int backoffDelayDurationIndex = Columns.indexOf(statement, "backoff_delay_duration");
            int lastEnqueueTimeIndex = Columns.indexOf(statement, "last_enqueue_time");
            int minimumRetentionDurationIndex = Columns.indexOf(statement, "minimum_retention_duration");
            int scheduleRequestedAtIndex = Columns.indexOf(statement, "schedule_requested_at");
            int runInForegroundIndex = Columns.indexOf(statement, "run_in_foreground");
            int outOfQuotaPolicyIndex = Columns.indexOf(statement, "out_of_quota_policy");
            int periodCountIndex = Columns.indexOf(statement, "period_count");
            int generationIndex = Columns.indexOf(statement, "generation");
            int nextScheduleTimeOverrideIndex = Columns.indexOf(statement, "next_schedule_time_override");
            int nextScheduleTimeOverrideGenerationIndex = Columns.indexOf(statement, "next_schedule_time_override_generation");
            int stopReasonIndex = Columns.indexOf(statement, "stop_reason");
            int traceTagIndex = Columns.indexOf(statement, "trace_tag");
            int backoffOnSystemInterruptionsIndex = Columns.indexOf(statement, "backoff_on_system_interruptions");
            int requiredNetworkTypeIndex = Columns.indexOf(statement, "required_network_type");
            int requiredNetworkRequestIndex = Columns.indexOf(statement, "required_network_request");
            int requiresChargingIndex = Columns.indexOf(statement, "requires_charging");
            int requiresDeviceIdleIndex = Columns.indexOf(statement, "requires_device_idle");
            int requiresBatteryNotLowIndex = Columns.indexOf(statement, "requires_battery_not_low");
            int requiresStorageNotLowIndex = Columns.indexOf(statement, "requires_storage_not_low");
            int triggerContentUpdateDelayIndex = Columns.indexOf(statement, "trigger_content_update_delay");
            int triggerMaxContentDelayIndex = Columns.indexOf(statement, "trigger_max_content_delay");
            int contentUriTriggersIndex = Columns.indexOf(statement, "content_uri_triggers");
            // The list starts empty, so a query matching no row returns an empty list rather than
            // null.
            workSpecs = new ArrayList<>();
            // Each step moves to the next row and returns false once rows run out, which ends the
            // loop.
            while (statement.step()) {
                String id = statement.getText(idIndex);
                // The stored integer goes through WorkTypeConverters, so how a number maps to a
                // state lives in that converter, not here.
                WorkInfoState state = WorkTypeConverters.intToState((int) statement.getLong(stateIndex));
                String workerClassName = statement.getText(workerClassNameIndex);
                String inputMergerClassName = statement.getText(inputMergerClassNameIndex);
                // Input and output are stored as byte blobs and turned back into Data by
                // DataSerializer, one call per column.
                byte[] inputBlob = statement.getBlob(inputIndex);
                Data input = DataSerializer.fromBytes(inputBlob);
                Data output = DataSerializer.fromBytes(statement.getBlob(outputIndex));
                long initialDelay = statement.getLong(initialDelayIndex);
                long intervalDuration = statement.getLong(intervalDurationIndex);
                long flexDuration = statement.getLong(flexDurationIndex);
                // Counts are stored as 64-bit integers and narrowed with (int), which keeps only
                // the low 32 bits of the stored value.
                int runAttemptCount = (int) statement.getLong(runAttemptCountIndex);
                BackoffPolicy backoffPolicy = WorkTypeConverters.intToBackoffPolicy((int) statement.getLong(backoffPolicyIndex));
                long backoffDelayDuration = statement.getLong(backoffDelayDurationIndex);
                long lastEnqueueTime = statement.getLong(lastEnqueueTimeIndex);
                long minimumRetentionDuration = statement.getLong(minimumRetentionDurationIndex);
                long scheduleRequestedAt = statement.getLong(scheduleRequestedAtIndex);
                // Flags are stored as integers; any nonzero value reads as true and only 0 reads
                // as false.
                boolean runInForeground = (int) statement.getLong(runInForegroundIndex) != 0;
                OutOfQuotaPolicy outOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy((int) statement.getLong(outOfQuotaPolicyIndex));
                int periodCount = (int) statement.getLong(periodCountIndex);
                int generation = (int) statement.getLong(generationIndex);
                long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideIndex);
                int nextScheduleTimeOverrideGeneration = (int) statement.getLong(nextScheduleTimeOverrideGenerationIndex);
                int stopReason = (int) statement.getLong(stopReasonIndex);
                // isNull is checked before getText, so a NULL trace_tag becomes Java null instead
                // of whatever getText returns for a NULL column.
                String traceTag = statement.isNull(traceTagIndex) ? null : statement.getText(traceTagIndex);
                // Three outcomes: a NULL column gives null, 0 gives FALSE and any other number
                // gives TRUE, so "not set" stays distinct from false.
                Boolean backoffOnSystemInterruptions = statement.isNull(backoffOnSystemInterruptionsIndex) ? null : Boolean.valueOf((int) statement.getLong(backoffOnSystemInterruptionsIndex) != 0);
                // The network type integer and the network request blob are decoded separately by
                // WorkTypeConverters, and both are passed to Constraints.
                NetworkType networkType = WorkTypeConverters.intToNetworkType((int) statement.getLong(requiredNetworkTypeIndex));
                NetworkRequestCompat networkRequest = WorkTypeConverters.toNetworkRequest(statement.getBlob(requiredNetworkRequestIndex));
                boolean requiresCharging = (int) statement.getLong(requiresChargingIndex) != 0;
                boolean requiresDeviceIdle = (int) statement.getLong(requiresDeviceIdleIndex) != 0;
                boolean requiresBatteryNotLow = (int) statement.getLong(requiresBatteryNotLowIndex) != 0;
                boolean requiresStorageNotLow = (int) statement.getLong(requiresStorageNotLowIndex) != 0;
                long triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayIndex);
                long triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayIndex);
                // The trigger blob is decoded into a LinkedHashSet, which keeps the order in which
                // the converter adds the triggers.
                LinkedHashSet contentUriTriggers = WorkTypeConverters.byteArrayToSetOfTriggers(statement.getBlob(contentUriTriggersIndex));
                // The arguments are positional: the network request comes before the network type,
                // and the four flags follow in charging, device idle, battery, storage order.
                Constraints constraints = new Constraints(networkRequest, networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
                // WorkSpec takes all its fields positionally, so a column added to the table also
                // needs a matching argument here and in each other copy of this row mapping.
                workSpecs.add(new WorkSpec(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions));
            }
        } finally {
            // Closing in finally releases the prepared statement even when reading a row throws.
            statement.close();
        }
        // The list is returned only after the statement is closed, so callers never touch an open
        // statement.
        return workSpecs;
    }

    /**
     * Each branch casts the argument to the type it expects, so passing the wrong type fails with
     * ClassCastException, which reaches the caller through sneakyThrow.
     */
    @Override
    public final Object invoke(Object it) {
        // Catching Throwable covers Errors as well as exceptions; nothing is wrapped, so callers
        // see the original type.
        try {
            switch (this.caseIndex) {
                case 0: {
                    // Case 0 maps a controller to its simple class name, for example "Inner" for a
                    // nested class Outer.Inner.
                    Controller event = (Controller) it;
                    Checks.checkNotNullParameter("it", event);
                    return event.getClass().getSimpleName();
                }
                case 1:
                    // Case 1 reads Registry.instance while holding Registry.LOCK, discards it, and
                    // returns Unit.
                    synchronized (Registry.LOCK) {
                        // fails when no instance has been set
                        Registry.instance.getClass();
                    }
                    return Unit.INSTANCE;
                case 2: {
                    // Case 2 only casts its argument; a null or a RegistryEntry passes, and any
                    // other type throws.
                    RegistryEntry entry = (RegistryEntry) it;
                    return Unit.INSTANCE;
                }
                case 3: {
                    // Case 3 returns every distinct work_spec_id in SystemIdInfo as a list of
                    // strings.
                    SqliteConnection connection = (SqliteConnection) it;
                    Checks.checkNotNullParameter("_connection", connection);
                    // DISTINCT lets the database drop duplicate ids, so the list holds each id
                    // once.
                    SqliteStatement statement = connection.prepare("SELECT DISTINCT work_spec_id FROM SystemIdInfo");
                    try {
                        ArrayList ids = new ArrayList();
                        while (statement.step()) {
                            // The query selects a single column, so it is read at position 0
                            // without a name lookup.
                            ids.add(statement.getText(0));
                        }
                        // Returning inside try still runs the finally block, so the statement is
                        // closed before the list reaches the caller.
                        return ids;
                    } finally {
                        statement.close();
                    }
                }
                case 4: {
                    SqliteConnection connection = (SqliteConnection) it;
                    Checks.checkNotNullParameter("_connection", connection);
                    // Case 4 removes all rows from WorkProgress; there is no WHERE clause.
                    SqliteStatement statement = connection.prepare("DELETE FROM WorkProgress");
                    try {
                        // One step runs the DELETE; the statement yields no rows, so the step
                        // result is not read.
                        statement.step();
                    } finally {
                        statement.close();
                    }
                    // Unit comes back whether zero or many rows were deleted; this case does not
                    // report a count.
                    return Unit.INSTANCE;
                }
                case 5: {
                    SqliteConnection connection = (SqliteConnection) it;
                    Checks.checkNotNullParameter("_connection", connection);
                    // Case 5 reads rows whose state equals 0 and whose schedule_requested_at
                    // differs from -1. There is no ORDER BY, so SQL gives no guarantee about row
                    // order, and there is no row limit.
                    SqliteStatement statement = connection.prepare("SELECT * FROM workspec WHERE state=0 AND schedule_requested_at<>-1");
                    ArrayList workSpecs;
                    try {
                        // The same name lookup and row mapping as getEligibleWorkSpecs follow, so
                        // a column change must be made in this copy too.
                        int idIndex = Columns.indexOf(statement, "id");
                        int stateIndex = Columns.indexOf(statement, "state");
                        int workerClassNameIndex = Columns.indexOf(statement, "worker_class_name");
                        int inputMergerClassNameIndex = Columns.indexOf(statement, "input_merger_class_name");
                        int inputIndex = Columns.indexOf(statement, "input");
                        int outputIndex = Columns.indexOf(statement, "output");
                        int initialDelayIndex = Columns.indexOf(statement, "initial_delay");
                        int intervalDurationIndex = Columns.indexOf(statement, "interval_duration");
                        int flexDurationIndex = Columns.indexOf(statement, "flex_duration");
                        int runAttemptCountIndex = Columns.indexOf(statement, "run_attempt_count");
                        int backoffPolicyIndex = Columns.indexOf(statement, "backoff_policy");
                        int backoffDelayDurationIndex = Columns.indexOf(statement, "backoff_delay_duration");
                        int lastEnqueueTimeIndex = Columns.indexOf(statement, "last_enqueue_time");
                        int minimumRetentionDurationIndex = Columns.indexOf(statement, "minimum_retention_duration");
                        int scheduleRequestedAtIndex = Columns.indexOf(statement, "schedule_requested_at");
                        int runInForegroundIndex = Columns.indexOf(statement, "run_in_foreground");
                        int outOfQuotaPolicyIndex = Columns.indexOf(statement, "out_of_quota_policy");
                        int periodCountIndex = Columns.indexOf(statement, "period_count");
                        int generationIndex = Columns.indexOf(statement, "generation");
                        int nextScheduleTimeOverrideIndex = Columns.indexOf(statement, "next_schedule_time_override");
                        int nextScheduleTimeOverrideGenerationIndex = Columns.indexOf(statement, "next_schedule_time_override_generation");
                        int stopReasonIndex = Columns.indexOf(statement, "stop_reason");
                        int traceTagIndex = Columns.indexOf(statement, "trace_tag");
                        int backoffOnSystemInterruptionsIndex = Columns.indexOf(statement, "backoff_on_system_interruptions");
                        int requiredNetworkTypeIndex = Columns.indexOf(statement, "required_network_type");
                        int requiredNetworkRequestIndex = Columns.indexOf(statement, "required_network_request");
                        int requiresChargingIndex = Columns.indexOf(statement, "requires_charging");
                        int requiresDeviceIdleIndex = Columns.indexOf(statement, "requires_device_idle");
                        int requiresBatteryNotLowIndex = Columns.indexOf(statement, "requires_battery_not_low");
                        int requiresStorageNotLowIndex = Columns.indexOf(statement, "requires_storage_not_low");
                        int triggerContentUpdateDelayIndex = Columns.indexOf(statement, "trigger_content_update_delay");
                        int triggerMaxContentDelayIndex = Columns.indexOf(statement, "trigger_max_content_delay");
                        int contentUriTriggersIndex = Columns.indexOf(statement, "content_uri_triggers");
                        // An empty list comes back when no row matches.
                        workSpecs = new ArrayList();
                        while (statement.step()) {
                            String id = statement.getText(idIndex);
                            WorkInfoState state = WorkTypeConverters.intToState((int) statement.getLong(stateIndex));
                            String workerClassName = statement.getText(workerClassNameIndex);
                            String inputMergerClassName = statement.getText(inputMergerClassNameIndex);
                            byte[] inputBlob = statement.getBlob(inputIndex);
                            Data input = DataSerializer.fromBytes(inputBlob);
                            Data output = DataSerializer.fromBytes(statement.getBlob(outputIndex));
                            long initialDelay = statement.getLong(initialDelayIndex);
                            long intervalDuration = statement.getLong(intervalDurationIndex);
                            long flexDuration = statement.getLong(flexDurationIndex);
                            int runAttemptCount = (int) statement.getLong(runAttemptCountIndex);
                            BackoffPolicy backoffPolicy = WorkTypeConverters.intToBackoffPolicy((int) statement.getLong(backoffPolicyIndex));
                            long backoffDelayDuration = statement.getLong(backoffDelayDurationIndex);
                            long lastEnqueueTime = statement.getLong(lastEnqueueTimeIndex);
                            long minimumRetentionDuration = statement.getLong(minimumRetentionDurationIndex);
                            long scheduleRequestedAt = statement.getLong(scheduleRequestedAtIndex);
                            boolean runInForeground = (int) statement.getLong(runInForegroundIndex) != 0;
                            OutOfQuotaPolicy outOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy((int) statement.getLong(outOfQuotaPolicyIndex));
                            int periodCount = (int) statement.getLong(periodCountIndex);
                            int generation = (int) statement.getLong(generationIndex);
                            long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideIndex);
                            int nextScheduleTimeOverrideGeneration = (int) statement.getLong(nextScheduleTimeOverrideGenerationIndex);
                            int stopReason = (int) statement.getLong(stopReasonIndex);
                            String traceTag = statement.isNull(traceTagIndex) ? null : statement.getText(traceTagIndex);
                            Boolean backoffOnSystemInterruptions = statement.isNull(backoffOnSystemInterruptionsIndex) ? null : Boolean.valueOf((int) statement.getLong(backoffOnSystemInterruptionsIndex) != 0);
                            NetworkType networkType = WorkTypeConverters.intToNetworkType((int) statement.getLong(requiredNetworkTypeIndex));
                            NetworkRequestCompat networkRequest = WorkTypeConverters.toNetworkRequest(statement.getBlob(requiredNetworkRequestIndex));
                            boolean requiresCharging = (int) statement.getLong(requiresChargingIndex) != 0;
                            boolean requiresDeviceIdle = (int) statement.getLong(requiresDeviceIdleIndex) != 0;
                            boolean requiresBatteryNotLow = (int) statement.getLong(requiresBatteryNotLowIndex) != 0;
                            boolean requiresStorageNotLow = (int) statement.getLong(requiresStorageNotLowIndex) != 0;
                            long triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayIndex);
                            long triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayIndex);
                            LinkedHashSet contentUriTriggers = WorkTypeConverters.byteArrayToSetOfTriggers(statement.getBlob(contentUriTriggersIndex));
                            Constraints constraints = new Constraints(networkRequest, networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
                            workSpecs.add(new WorkSpec(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions));
                        }
                    } finally {
                        // Closed in finally, as in the other queries, even if mapping a row
                        // throws.
                        statement.close();
                    }
                    return workSpecs;
                }
                case 6: {
                    SqliteConnection connection = (SqliteConnection) it;
                    Checks.checkNotNullParameter("_connection", connection);
                    // Case 6 reads every row whose state equals 1, with no ordering and no limit.
                    SqliteStatement statement = connection.prepare("SELECT * FROM workspec WHERE state=1");
                    ArrayList workSpecs;
                    try {
                        // Same column lookup as the other workspec queries; every listed column
                        // must exist in the result or the lookup result is used as is.
                        int idIndex = Columns.indexOf(statement, "id");
                        int stateIndex = Columns.indexOf(statement, "state");
                        int workerClassNameIndex = Columns.indexOf(statement, "worker_class_name");
                        int inputMergerClassNameIndex = Columns.indexOf(statement, "input_merger_class_name");
                        int inputIndex = Columns.indexOf(statement, "input");
                        int outputIndex = Columns.indexOf(statement, "output");
                        int initialDelayIndex = Columns.indexOf(statement, "initial_delay");
                        int intervalDurationIndex = Columns.indexOf(statement, "interval_duration");
                        int flexDurationIndex = Columns.indexOf(statement, "flex_duration");
                        int runAttemptCountIndex = Columns.indexOf(statement, "run_attempt_count");
                        int backoffPolicyIndex = Columns.indexOf(statement, "backoff_policy");
                        int backoffDelayDurationIndex = Columns.indexOf(statement, "backoff_delay_duration");
                        int lastEnqueueTimeIndex = Columns.indexOf(statement, "last_enqueue_time");
                        int minimumRetentionDurationIndex = Columns.indexOf(statement, "minimum_retention_duration");
                        int scheduleRequestedAtIndex = Columns.indexOf(statement, "schedule_requested_at");
                        int runInForegroundIndex = Columns.indexOf(statement, "run_in_foreground");
                        int outOfQuotaPolicyIndex = Columns.indexOf(statement, "out_of_quota_policy");
                        int periodCountIndex = Columns.indexOf(statement, "period_count");
                        int generationIndex = Columns.indexOf(statement, "generation");
                        int nextScheduleTimeOverrideIndex = Columns.indexOf(statement, "next_schedule_time_override");
                        int nextScheduleTimeOverrideGenerationIndex = Columns.indexOf(statement, "next_schedule_time_override_generation");
                        int stopReasonIndex = Columns.indexOf(statement, "stop_reason");
                        int traceTagIndex = Columns.indexOf(statement, "trace_tag");
                        int backoffOnSystemInterruptionsIndex = Columns.indexOf(statement, "backoff_on_system_interruptions");
                        int requiredNetworkTypeIndex = Columns.indexOf(statement, "required_network_type");
                        int requiredNetworkRequestIndex = Columns.indexOf(statement, "required_network_request");
                        int requiresChargingIndex = Columns.indexOf(statement, "requires_charging");
                        int requiresDeviceIdleIndex = Columns.indexOf(statement, "requires_device_idle");
                        int requiresBatteryNotLowIndex = Columns.indexOf(statement, "requires_battery_not_low");
                        int requiresStorageNotLowIndex = Columns.indexOf(statement, "requires_storage_not_low");
                        int triggerContentUpdateDelayIndex = Columns.indexOf(statement, "trigger_content_update_delay");
                        int triggerMaxContentDelayIndex = Columns.indexOf(statement, "trigger_max_content_delay");
                        int contentUriTriggersIndex = Columns.indexOf(statement, "content_uri_triggers");
                        // One WorkSpec is added per matching row, in whatever order the database
                        // returns them.
                        workSpecs = new ArrayList();
                        while (statement.step()) {
                            String id = statement.getText(idIndex);
                            WorkInfoState state = WorkTypeConverters.intToState((int) statement.getLong(stateIndex));
                            String workerClassName = statement.getText(workerClassNameIndex);
                            String inputMergerClassName = statement.getText(inputMergerClassNameIndex);
                            byte[] inputBlob = statement.getBlob(inputIndex);
                            Data input = DataSerializer.fromBytes(inputBlob);
                            Data output = DataSerializer.fromBytes(statement.getBlob(outputIndex));
                            long initialDelay = statement.getLong(initialDelayIndex);
                            long intervalDuration = statement.getLong(intervalDurationIndex);
                            long flexDuration = statement.getLong(flexDurationIndex);
                            int runAttemptCount = (int) statement.getLong(runAttemptCountIndex);
                            BackoffPolicy backoffPolicy = WorkTypeConverters.intToBackoffPolicy((int) statement.getLong(backoffPolicyIndex));
                            long backoffDelayDuration = statement.getLong(backoffDelayDurationIndex);
                            long lastEnqueueTime = statement.getLong(lastEnqueueTimeIndex);
                            long minimumRetentionDuration = statement.getLong(minimumRetentionDurationIndex);
                            long scheduleRequestedAt = statement.getLong(scheduleRequestedAtIndex);
                            boolean runInForeground = (int) statement.getLong(runInForegroundIndex) != 0;
                            OutOfQuotaPolicy outOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy((int) statement.getLong(outOfQuotaPolicyIndex));
                            int periodCount = (int) statement.getLong(periodCountIndex);
                            int generation = (int) statement.getLong(generationIndex);
                            long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideIndex);
                            int nextScheduleTimeOverrideGeneration = (int) statement.getLong(nextScheduleTimeOverrideGenerationIndex);
                            int stopReason = (int) statement.getLong(stopReasonIndex);
                            String traceTag = statement.isNull(traceTagIndex) ? null : statement.getText(traceTagIndex);
                            Boolean backoffOnSystemInterruptions = statement.isNull(backoffOnSystemInterruptionsIndex) ? null : Boolean.valueOf((int) statement.getLong(backoffOnSystemInterruptionsIndex) != 0);
                            NetworkType networkType = WorkTypeConverters.intToNetworkType((int) statement.getLong(requiredNetworkTypeIndex));
                            NetworkRequestCompat networkRequest = WorkTypeConverters.toNetworkRequest(statement.getBlob(requiredNetworkRequestIndex));
                            boolean requiresCharging = (int) statement.getLong(requiresChargingIndex) != 0;
                            boolean requiresDeviceIdle = (int) statement.getLong(requiresDeviceIdleIndex) != 0;
                            boolean requiresBatteryNotLow = (int) statement.getLong(requiresBatteryNotLowIndex) != 0;
                            boolean requiresStorageNotLow = (int) statement.getLong(requiresStorageNotLowIndex) != 0;
                            long triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayIndex);
                            long triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayIndex);
                            LinkedHashSet contentUriTriggers = WorkTypeConverters.byteArrayToSetOfTriggers(statement.getBlob(contentUriTriggersIndex));
                            Constraints constraints = new Constraints(networkRequest, networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
                            workSpecs.add(new WorkSpec(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions));
                        }
                    } finally {
                        // The statement is released before the list is returned.
                        statement.close();
                    }
                    return workSpecs;
                }
                case 7: {
                    SqliteConnection connection = (SqliteConnection) it;
                    Checks.checkNotNullParameter("_connection", connection);
                    // Case 7 combines three filters: state equal to 0, schedule_requested_at equal
                    // to -1, and a non-empty content_uri_triggers blob, with the oldest
                    // last_enqueue_time first. Under SQL rules a NULL blob gives a NULL length,
                    // the comparison is not true, and the row is left out.
                    SqliteStatement statement = connection.prepare("SELECT * FROM workspec WHERE state=0 AND schedule_requested_at=-1 AND LENGTH(content_uri_triggers)<>0 ORDER BY last_enqueue_time");
                    ArrayList workSpecs;
                    try {
                        // Lookup and mapping repeat the other workspec queries exactly, so the
                        // rows come out as the same WorkSpec shape.
                        int idIndex = Columns.indexOf(statement, "id");
                        int stateIndex = Columns.indexOf(statement, "state");
                        int workerClassNameIndex = Columns.indexOf(statement, "worker_class_name");
                        int inputMergerClassNameIndex = Columns.indexOf(statement, "input_merger_class_name");
                        int inputIndex = Columns.indexOf(statement, "input");
                        int outputIndex = Columns.indexOf(statement, "output");
                        int initialDelayIndex = Columns.indexOf(statement, "initial_delay");
                        int intervalDurationIndex = Columns.indexOf(statement, "interval_duration");
                        int flexDurationIndex = Columns.indexOf(statement, "flex_duration");
                        int runAttemptCountIndex = Columns.indexOf(statement, "run_attempt_count");
                        int backoffPolicyIndex = Columns.indexOf(statement, "backoff_policy");
                        int backoffDelayDurationIndex = Columns.indexOf(statement, "backoff_delay_duration");
                        int lastEnqueueTimeIndex = Columns.indexOf(statement, "last_enqueue_time");
                        int minimumRetentionDurationIndex = Columns.indexOf(statement, "minimum_retention_duration");
                        int scheduleRequestedAtIndex = Columns.indexOf(statement, "schedule_requested_at");
                        int runInForegroundIndex = Columns.indexOf(statement, "run_in_foreground");
                        int outOfQuotaPolicyIndex = Columns.indexOf(statement, "out_of_quota_policy");
                        int periodCountIndex = Columns.indexOf(statement, "period_count");
                        int generationIndex = Columns.indexOf(statement, "generation");
                        int nextScheduleTimeOverrideIndex = Columns.indexOf(statement, "next_schedule_time_override");
                        int nextScheduleTimeOverrideGenerationIndex = Columns.indexOf(statement, "next_schedule_time_override_generation");
                        int stopReasonIndex = Columns.indexOf(statement, "stop_reason");
                        int traceTagIndex = Columns.indexOf(statement, "trace_tag");
                        int backoffOnSystemInterruptionsIndex = Columns.indexOf(statement, "backoff_on_system_interruptions");
                        int requiredNetworkTypeIndex = Columns.indexOf(statement, "required_network_type");
                        int requiredNetworkRequestIndex = Columns.indexOf(statement, "required_network_request");
                        int requiresChargingIndex = Columns.indexOf(statement, "requires_charging");
                        int requiresDeviceIdleIndex = Columns.indexOf(statement, "requires_device_idle");
                        int requiresBatteryNotLowIndex = Columns.indexOf(statement, "requires_battery_not_low");
                        int requiresStorageNotLowIndex = Columns.indexOf(statement, "requires_storage_not_low");
                        int triggerContentUpdateDelayIndex = Columns.indexOf(statement, "trigger_content_update_delay");
                        int triggerMaxContentDelayIndex = Columns.indexOf(statement, "trigger_max_content_delay");
                        int contentUriTriggersIndex = Columns.indexOf(statement, "content_uri_triggers");
                        // The list keeps the SQL order, so its first element has the smallest
                        // last_enqueue_time.
                        workSpecs = new ArrayList();
                        while (statement.step()) {
                            String id = statement.getText(idIndex);
                            WorkInfoState state = WorkTypeConverters.intToState((int) statement.getLong(stateIndex));
                            String workerClassName = statement.getText(workerClassNameIndex);
                            String inputMergerClassName = statement.getText(inputMergerClassNameIndex);
                            byte[] inputBlob = statement.getBlob(inputIndex);
                            Data input = DataSerializer.fromBytes(inputBlob);
                            Data output = DataSerializer.fromBytes(statement.getBlob(outputIndex));
                            long initialDelay = statement.getLong(initialDelayIndex);
                            long intervalDuration = statement.getLong(intervalDurationIndex);
                            long flexDuration = statement.getLong(flexDurationIndex);
                            int runAttemptCount = (int) statement.getLong(runAttemptCountIndex);
                            BackoffPolicy backoffPolicy = WorkTypeConverters.intToBackoffPolicy((int) statement.getLong(backoffPolicyIndex));
                            long backoffDelayDuration = statement.getLong(backoffDelayDurationIndex);
                            long lastEnqueueTime = statement.getLong(lastEnqueueTimeIndex);
                            long minimumRetentionDuration = statement.getLong(minimumRetentionDurationIndex);
                            long scheduleRequestedAt = statement.getLong(scheduleRequestedAtIndex);
                            boolean runInForeground = (int) statement.getLong(runInForegroundIndex) != 0;
                            OutOfQuotaPolicy outOfQuotaPolicy = WorkTypeConverters.intToOutOfQuotaPolicy((int) statement.getLong(outOfQuotaPolicyIndex));
                            int periodCount = (int) statement.getLong(periodCountIndex);
                            int generation = (int) statement.getLong(generationIndex);
                            long nextScheduleTimeOverride = statement.getLong(nextScheduleTimeOverrideIndex);
                            int nextScheduleTimeOverrideGeneration = (int) statement.getLong(nextScheduleTimeOverrideGenerationIndex);
                            int stopReason = (int) statement.getLong(stopReasonIndex);
                            String traceTag = statement.isNull(traceTagIndex) ? null : statement.getText(traceTagIndex);
                            Boolean backoffOnSystemInterruptions = statement.isNull(backoffOnSystemInterruptionsIndex) ? null : Boolean.valueOf((int) statement.getLong(backoffOnSystemInterruptionsIndex) != 0);
                            NetworkType networkType = WorkTypeConverters.intToNetworkType((int) statement.getLong(requiredNetworkTypeIndex));
                            NetworkRequestCompat networkRequest = WorkTypeConverters.toNetworkRequest(statement.getBlob(requiredNetworkRequestIndex));
                            boolean requiresCharging = (int) statement.getLong(requiresChargingIndex) != 0;
                            boolean requiresDeviceIdle = (int) statement.getLong(requiresDeviceIdleIndex) != 0;
                            boolean requiresBatteryNotLow = (int) statement.getLong(requiresBatteryNotLowIndex) != 0;
                            boolean requiresStorageNotLow = (int) statement.getLong(requiresStorageNotLowIndex) != 0;
                            long triggerContentUpdateDelay = statement.getLong(triggerContentUpdateDelayIndex);
                            long triggerMaxContentDelay = statement.getLong(triggerMaxContentDelayIndex);
                            LinkedHashSet contentUriTriggers = WorkTypeConverters.byteArrayToSetOfTriggers(statement.getBlob(contentUriTriggersIndex));
                            Constraints constraints = new Constraints(networkRequest, networkType, requiresCharging, requiresDeviceIdle, requiresBatteryNotLow, requiresStorageNotLow, triggerContentUpdateDelay, triggerMaxContentDelay, contentUriTriggers);
                            workSpecs.add(new WorkSpec(id, state, workerClassName, inputMergerClassName, input, output, initialDelay, intervalDuration, flexDuration, constraints, runAttemptCount, backoffPolicy, backoffDelayDuration, lastEnqueueTime, minimumRetentionDuration, scheduleRequestedAt, runInForeground, outOfQuotaPolicy, periodCount, generation, nextScheduleTimeOverride, nextScheduleTimeOverrideGeneration, stopReason, traceTag, backoffOnSystemInterruptions));
                        }
                    } finally {
                        // Closed in finally like the other statements.
                        statement.close();
                    }
                    return workSpecs;
                }
                case 8: {
                    SqliteConnection connection = (SqliteConnection) it;
                    Checks.checkNotNullParameter("_connection", connection);
                    // Case 8 counts rows with a non-empty trigger blob whose state is not 2, 3 or
                    // 5, and returns the count as an Integer.
                    SqliteStatement statement = connection.prepare("Select COUNT(*) FROM workspec WHERE LENGTH(content_uri_triggers)<>0 AND state NOT IN (2, 3, 5)");
                    try {
                        // COUNT(*) yields one row, so the 0 fallback is used only if step returns
                        // false; the count is narrowed with (int).
                        return Integer.valueOf(statement.step() ? (int) statement.getLong(0) : 0);
                    } finally {
                        statement.close();
                    }
                }
                case 9: {
                    SqliteConnection connection = (SqliteConnection) it;
                    Checks.checkNotNullParameter("_connection", connection);
                    // Case 9 asks the database for COUNT(*) > 0, which yields 1 or 0; LIMIT 1 has
                    // no effect on a single aggregate row.
                    SqliteStatement statement = connection.prepare("SELECT COUNT(*) > 0 FROM workspec WHERE state NOT IN (2, 3, 5) LIMIT 1");
                    try {
                        // The 1 or 0 becomes a Boolean: three matching rows give 1 and TRUE, and
                        // no matching rows give 0 and FALSE.
                        return Boolean.valueOf((statement.step() ? (int) statement.getLong(0) : 0) != 0);
                    } finally {
                        statement.close();
                    }
                }
                case 10:
                    // Case 10 delegates to getEligibleWorkSpecs, whose checked Exception is caught
                    // below and rethrown unchanged.
                    return getEligibleWorkSpecs(it);
                case 11: {
                    SqliteConnection connection = (SqliteConnection) it;
                    Checks.checkNotNullParameter("_connection", connection);
                    // Case 11 sets schedule_requested_at to -1 on every row whose state is not 2,
                    // 3 or 5, which is the value that case 7 selects and case 5 excludes.
                    SqliteStatement statement = connection.prepare("UPDATE workspec SET schedule_requested_at=-1 WHERE state NOT IN (2, 3, 5)");
                    try {
                        statement.step();
                        // The change count is read from the same connection right after the step
                        // and before close, so it reflects this UPDATE; for example, four matching
                        // rows give 4.
                        return Integer.valueOf(ConnectionHelpers.getChangeCount(connection));
                    } finally {
                        statement.close();
                    }
                }
                case 12: {
                    // Case 12 walks the preference map. Each entry whose value is a Set is kept
                    // only if it contains today's date key, and then shrinks to that one key;
                    // otherwise the entry is removed. The number of kept entries is stored under
                    // DailyUsage.COUNT_KEY. Example: three set entries, two containing today's
                    // key, give two entries of exactly {today}, one removal, and a count of 2.
                    MutablePreferences counterMeter = (MutablePreferences) it;
                    PreferenceKey countKey = DailyUsage.COUNT_KEY;
                    long count = 0L;
                    // The loop walks asMap() while set and remove change the same preferences
                    // object.
                    for (Object item : counterMeter.asMap().entrySet()) {
                        Map.Entry entry = (Map.Entry) item;
                        // Entries whose value is not a Set are left as they are, including
                        // COUNT_KEY, which holds a long.
                        if (entry.getValue() instanceof Set) {
                            PreferenceKey counterKey = (PreferenceKey) entry.getKey();
                            Set quotaKey = (Set) entry.getValue();
                            // Today's key is computed from the current clock for each entry,
                            // through DailyUsage.dateKey.
                            String today = DailyUsage.dateKey(System.currentTimeMillis());
                            if (quotaKey.contains(today)) {
                                // keeps only today's entry, as an unmodifiable single-element set
                                HashSet set = new HashSet<>(1);
                                set.add(Objects.requireNonNull(today));
                                counterMeter.set(counterKey, Collections.unmodifiableSet(set));
                                count += 1L;
                                continue;
                            }
                            // Any set lacking today's key is dropped whole; it is not trimmed.
                            counterMeter.remove(counterKey);
                        }
                    }
                    // With no kept entries, COUNT_KEY is removed rather than stored as 0, so a
                    // missing count and a zero count look the same to readers of the map.
                    if (count == 0L) {
                        counterMeter.remove(countKey);
                    } else {
                        counterMeter.set(countKey, count);
                    }
                    // The changes are made in place on the argument, so the callback returns null.
                    return null;
                }
                case 13:
                    // Case 13 only rejects a null event, after casting, and returns Unit.
                    Checks.checkNotNullParameter("it", (Event) it);
                    return Unit.INSTANCE;
                case 14: {
                    // Cases 14 to 17 each cast the argument to Outcome and return null, so a
                    // non-Outcome argument throws while a null one passes.
                    Outcome outcome = (Outcome) it;
                    return null;
                }
                case 15: {
                    Outcome outcome = (Outcome) it;
                    return null;
                }
                case 16: {
                    Outcome outcome = (Outcome) it;
                    return null;
                }
                case 17: {
                    Outcome outcome = (Outcome) it;
                    return null;
                }
                case 18:
                    // Case 18 passes the integration to SentryFlutterPlugin's companion check and
                    // returns its result.
                    return SentryFlutterPlugin.Companion.isSdkReplayIntegration((Integration) it);
                case 19: {
                    ContextElement element = (ContextElement) it;
                    // Case 19 narrows a context element: a TaskElement comes back as itself, and
                    // any other element, or null, gives null.
                    return element instanceof TaskElement ? (TaskElement) element : null;
                }
                case 20: {
                    // Case 20 takes a Throwable, ignores it and returns Unit; it does not rethrow.
                    Throwable error = (Throwable) it;
                    return Unit.INSTANCE;
                }
                case 21: {
                    // Case 21 returns TRUE for every element, null included.
                    ModifierElement parent = (ModifierElement) it;
                    return Boolean.TRUE;
                }
                case 22: {
                    // Case 22 replaces the layout config's entry with a LayoutEntry built from an
                    // empty builder, so all of its fields hold defaults.
                    GeneratedMessageLite.Builder updateAll = (LayoutBuilder) it;
                    LayoutEntry entry = (LayoutEntry) LayoutEntry.newBuilder().build();
                    // copyOnWrite must run before touching updateAll.instance; a protobuf-lite
                    // builder can share its instance with a message it already built, and writing
                    // without it could change that message.
                    updateAll.copyOnWrite();
                    LayoutConfig.setEntry((LayoutConfig) updateAll.instance, entry);
                    return Unit.INSTANCE;
                }
                case 23: {
                    // Case 23 rewrites one emittable. Action emittables and those failing the
                    // predicate-25 test come back unchanged. Otherwise the modifier is split:
                    // action and clickable parts are folded out, one semantics part goes to a new
                    // Container, and the rest, plus a new SizeModifier and AlignmentModifier,
                    // stays on the emittable, which becomes the container's only child. The
                    // container is returned in place of the emittable.
                    Emittable modifier = (Emittable) it;
                    boolean isAction = modifier instanceof ActionEmittable;
                    Modifier emptyModifier = EmptyModifier.INSTANCE;
                    // For a non-action emittable whose modifier passes the predicate-24 test, the
                    // modifier is refolded with ModifierFolds.REBUILD, starting from
                    // EmptyModifier, before any split.
                    if (!isAction && modifier.getModifier().any(new WorkSpecQueries(24))) {
                        modifier.setModifier((Modifier) modifier.getModifier().foldIn(emptyModifier, ModifierFolds.REBUILD));
                    }
                    // An action emittable is returned here as is, whatever its modifier holds.
                    if (modifier instanceof ActionEmittable) {
                        return modifier;
                    }
                    // Predicate 25 answers false for every element, and the emittable is returned
                    // unchanged whenever this any test fails.
                    if (!modifier.getModifier().any(new WorkSpecQueries(25))) {
                        return modifier;
                    }
                    // outerParts end up on the Container and innerParts on the wrapped emittable;
                    // each list is joined in order below.
                    ArrayList<Modifier> outerParts = new ArrayList<>();
                    ArrayList<Modifier> innerParts = new ArrayList<>();
                    Modifier baseModifier = modifier.getModifier();
                    Pair reduced;
                    // When the modifier holds an action element, EXTRACT_ACTION folds it into a
                    // pair that starts as (null, EmptyModifier); otherwise the whole modifier
                    // becomes the second half and nothing is extracted.
                    if (baseModifier.any(ModifierKinds.ACTION)) {
                        reduced = (Pair) baseModifier.foldIn(new Pair(null, emptyModifier), ModifierFolds.EXTRACT_ACTION);
                    } else {
                        reduced = new Pair(null, baseModifier);
                    }
                    // the extracted part is expected to be empty
                    if (reduced.getFirst() != null) {
                        throw new ClassCastException();
                    }
                    // s is the modifier left after the action step and is the input for the
                    // clickable checks.
                    Modifier s = (Modifier) reduced.getSecond();
                    // FoldOperation(11) folds s from 0 into a number; a result above 1 logs the
                    // warning under the GlanceAppWidget tag, and processing goes on either way.
                    if (((Number) s.foldIn(0, new FoldOperation(11))).intValue() > 1) {
                        Log.w("GlanceAppWidget", "More than one clickable defined on the same GlanceModifier, only the last one will be used.");
                    }
                    Pair clickableSplit;
                    // The same extract-or-keep pattern as the action step, this time with
                    // EXTRACT_CLICKABLE.
                    if (s.any(ModifierKinds.CLICKABLE)) {
                        clickableSplit = (Pair) s.foldIn(new Pair(null, emptyModifier), ModifierFolds.EXTRACT_CLICKABLE);
                    } else {
                        clickableSplit = new Pair(null, s);
                    }
                    // As with the action pair, a non-null first half ends this case with
                    // ClassCastException.
                    if (clickableSplit.getFirst() != null) {
                        throw new ClassCastException();
                    }
                    Modifier remaining = (Modifier) clickableSplit.getSecond();
                    // A null slot is added to the outer list; the joining loop skips null parts,
                    // so it adds nothing to the container's modifier.
                    outerParts.add(null);
                    ModifierSplit split;
                    // Predicate 26 matches size, alignment and action modifiers. When any is
                    // present, FoldOperation(12) folds remaining into a ModifierSplit that starts
                    // with a null main; otherwise remaining becomes main whole.
                    if (remaining.any(new WorkSpecQueries(26))) {
                        split = (ModifierSplit) remaining.foldIn(new ModifierSplit(null, 3), new FoldOperation(12));
                    } else {
                        split = new ModifierSplit(remaining, 1);
                    }
                    // main is appended to the outer list, and rest becomes the start of the inner
                    // modifier chain.
                    Modifier mainSemantics = split.main;
                    Modifier semanticsAction = split.rest;
                    outerParts.add(mainSemantics);
                    // A new SizeModifier and then a new AlignmentModifier are chained after rest,
                    // so they come last on the child's modifier.
                    innerParts.add(semanticsAction.then(new SizeModifier()).then(new AlignmentModifier()));
                    Container container = new Container();
                    // Joins the outer parts left to right with then, starting from EmptyModifier;
                    // null parts and null results are skipped. With outerParts [null, M] the
                    // result is EmptyModifier.then(M).
                    Iterator<Modifier> outerIterator = outerParts.iterator();
                    Modifier outer = emptyModifier;
                    while (outerIterator.hasNext()) {
                        Modifier part = outerIterator.next();
                        if (part != null) {
                            Modifier combined = outer.then(part);
                            if (combined == null) {
                                continue;
                            }
                            outer = combined;
                        }
                    }
                    // The container gets the joined outer modifier before the child is attached.
                    container.modifier = outer;
                    // Inner parts are joined the same way; with one inner part P the child's
                    // modifier becomes EmptyModifier.then(P).
                    Modifier result = emptyModifier;
                    for (Modifier part : innerParts) {
                        if (part != null) {
                            Modifier combined = result.then(part);
                            if (combined == null) {
                                continue;
                            }
                            result = combined;
                        }
                    }
                    // The emittable itself is changed in place, then added as the container's
                    // single child.
                    modifier.setModifier(result);
                    container.children.add(modifier);
                    return container;
                }
                case 24: {
                    // Case 24 is the first predicate built by case 23 and returns FALSE for every
                    // element.
                    ModifierElement element = (ModifierElement) it;
                    return Boolean.FALSE;
                }
                case 25: {
                    ModifierElement element = (ModifierElement) it;
                    // Case 25 is the second predicate built by case 23 and also returns false for
                    // every element.
                    return Boolean.valueOf(false);
                }
                case 26: {
                    ModifierElement element = (ModifierElement) it;
                    // Case 26 matches only SizeModifier, AlignmentModifier and ActionModifier
                    // elements; case 23 uses it to decide whether remaining needs splitting.
                    return Boolean.valueOf((element instanceof SizeModifier) || (element instanceof AlignmentModifier) || (element instanceof ActionModifier));
                }
                case 27: {
                    Map.Entry entry = (Map.Entry) it;
                    Checks.checkNotNullParameter("it", entry);
                    // Case 27 formats a map entry whose key is a Pair as first:second:value. For
                    // example, key Pair("a", 1) with value true gives "a:1:true"; a key that is
                    // not a Pair throws ClassCastException.
                    return ((Pair) entry.getKey()).getFirst() + ":" + ((Pair) entry.getKey()).getSecond() + ":" + entry.getValue();
                }
                case 28: {
                    Configuration config = (Configuration) it;
                    // Case 28 checks that the configuration is not null and then throws
                    // NotImplementedError, so it never returns a value.
                    Checks.checkNotNullParameter("config", config);
                    throw new NotImplementedError();
                }
                default: {
                    // The default branch steps the given statement once and returns whether a row
                    // was produced.
                    SqliteStatement statement = (SqliteStatement) it;
                    Checks.checkNotNullParameter("it", statement);
                    return Boolean.valueOf(statement.step());
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow throws before it returns, so this throw statement never runs; it is
            // there so the compiler sees the catch block end.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so this cast checks nothing, and the original throwable, checked
        // or not, leaves without being declared or wrapped.
        throw (T) thrown;
    }
}
