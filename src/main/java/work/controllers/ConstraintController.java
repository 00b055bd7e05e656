package work.controllers;

import kotlinx.coroutines.flow.Flow;

import workmanager.Constraints;

/** Decides and tracks one kind of constraint of a work. */
public interface ConstraintController extends controllers.Controller {
    boolean hasConstraint(work.model.WorkSpec workSpec);

    boolean isCurrentlyConstrained2(work.model.WorkSpec workSpec);

    Flow track(Constraints constraints);
}
