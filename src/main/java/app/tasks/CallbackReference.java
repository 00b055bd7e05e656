/*
 * Routes single-argument callbacks to the receiver held by FunctionReference, with kind choosing
 * how the argument is read. Kind 0 turns an audio-interruption response into pause or resume
 * commands according to the recording's pause mode. Kind 1 enqueues a task on a TaskQueue, and
 * kind 2 fails a ChannelJob with the given cause. The default kind copies an observer registry's
 * entries under its lock and notifies each entry of the changed set.
 */
package app.tasks;

import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.locks.ReentrantLock;

import coroutines.ChannelJob;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import common.ChannelResults;

import interruptions.ControlCommand;
import interruptions.InstallationResponse;
import interruptions.PauseAction;
import interruptions.ResumeAction;

import checks.Checks;

import intrinsics.FunctionReference;

import recordconfig.AudioConfig;
import recordconfig.InterruptionMode;
import audio.RecordState;

import recordcontrol.ActiveRecording;
import recordcontrol.RecordingController;

import v4.ObserverEntry;
import v4.ObserverRegistry;

public final class CallbackReference extends FunctionReference implements Function1 {

    /**
     * Chooses which receiver type invoke casts to and how it treats the argument, so kind and
     * receiver must be paired when constructing.
     */
    public final int kind;

    public CallbackReference(int arity, Object receiver, Class ownerClass, String name, String signature, int syntheticFlags, int flags, int kind) {
        super(arity, receiver, ownerClass, name, signature, syntheticFlags, flags);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        List commands;
        switch (this.kind) {
            case 0:
                InstallationResponse response = (InstallationResponse) obj;
                Checks.checkNotNullParameter("p0", response);
                RecordingController controller = (RecordingController) this.receiver;
                ActiveRecording recording = controller.current;
                if (recording != null) {
                    AudioConfig config = recording.config;
                    Checks.checkNotNullParameter("config", config);
                    // The pause mode decides the reaction: NONE ignores pause responses, and only
                    // PAUSE_RESUME acts on resume responses, so a resume response under any other
                    // mode produces no command.
                    InterruptionMode pauseMode = config.pauseMode;
                    boolean isPause = response.equals(PauseAction.INSTANCE);
                    List emptyList = CollectionsKt.emptyList();
                    if (isPause) {
                        commands = pauseMode != InterruptionMode.NONE ? ChannelResults.singletonList(ControlCommand.Pause) : emptyList;
                    } else {
                        if (!response.equals(ResumeAction.INSTANCE)) {
                            // Only PauseAction and ResumeAction are handled; any other response
                            // type throws.
                            throw new NoWhenBranchMatchedException();
                        }
                        commands = pauseMode == InterruptionMode.PAUSE_RESUME ? ChannelResults.singletonList(ControlCommand.Resume) : emptyList;
                    }
                    for (ControlCommand command : (List<ControlCommand>) commands) {
                        int ordinal = command.ordinal();
                        // The branch for ordinal 0 pauses and the branch for ordinal 1 resumes
                        // through the controller; any other command ordinal throws.
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                throw new NoWhenBranchMatchedException();
                            }
                            controller.resume();
                        } else if (recording.state == RecordState.RECORD && recording.source.pause()) {
                            controller.setState(recording, RecordState.PAUSE);
                        }
                    }
                }
                return Unit.INSTANCE;
            case 1:
                Function0 task = (Function0) obj;
                Checks.checkNotNullParameter("p0", task);
                ((TaskQueue) this.receiver).enqueue(task);
                return Unit.INSTANCE;
            case 2:
                Throwable cause = (Throwable) obj;
                ((ChannelJob) this.receiver).completeExceptionally(cause);
                return Unit.INSTANCE;
            default:
                Set set = (Set) obj;
                Checks.checkNotNullParameter("p0", set);
                ObserverRegistry registry = (ObserverRegistry) this.receiver;
                ReentrantLock lock = registry.lock;
                lock.lock();
                Iterable values;
                try {
                    // Entries are copied while locked and notified after unlocking, so observer
                    // callbacks run without the lock held and changes to the registry during
                    // notification don't alter the list being walked.
                    values = CollectionsKt.toList((Iterable) registry.entries.values());
                } finally {
                    lock.unlock();
                }
                Iterator it = values.iterator();
                while (it.hasNext()) {
                    ((ObserverEntry) it.next()).notifyChanged(set);
                }
                return Unit.INSTANCE;
        }
    }
}
