/*
 * Handles a recording source's outcome for the MediaOwner receiver, splitting on the outcome's
 * type. A successful outcome's byte buffer is handed to the owner's dispatcher through a task
 * posted to the main thread. A failure is posted to the owner's handler as a kind-0 TaskRunnable,
 * which ends the matching recording. Any other outcome type throws.
 */
package app.tasks;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import work.constraints.ConstraintAction;

import dispatch.Dispatcher;

import checks.Checks;

import intrinsics.FunctionReference;

import recordsource.FailureWrapper;
import recordsource.Outcome;
import recordsource.Source;
import recordsource.SuccessWrapper;

import threads.MainThread;

public final class ResultHandler extends FunctionReference implements Function2 {
    public ResultHandler(int arity, Object receiver, Class ownerClass, String name, String signature, int syntheticFlags, int flags) {
        super(arity, receiver, ownerClass, name, signature, syntheticFlags, flags);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Source source = (Source) obj;
        Outcome outcome = (Outcome) obj2;
        Checks.checkNotNullParameter("p0", source);
        Checks.checkNotNullParameter("p1", outcome);
        MediaOwner owner = (MediaOwner) this.receiver;
        if (outcome instanceof SuccessWrapper) {
            Dispatcher dispatcher = owner.dispatcher;
            byte[] buffer = ((SuccessWrapper) outcome).data;
            dispatcher.getClass();
            Checks.checkNotNullParameter("buffer", buffer);
            // The buffer is not consumed here; ConstraintAction kind 10 carries the dispatcher and
            // buffer to the main thread.
            MainThread.post(new ConstraintAction(10, dispatcher, buffer));
        } else if (outcome instanceof FailureWrapper) {
            // The source is passed along so the failure task can check it is still the current
            // recording before ending it.
            owner.handler.post(new TaskRunnable(owner, source, outcome, 0));
        } else {
            owner.getClass();
            throw new NoWhenBranchMatchedException();
        }
        return Unit.INSTANCE;
    }
}
