/*
 * Receives a work spec together with its newly computed constraint state.
 */
package work.constraints;

public interface ConstraintListener {

	void onConstraintsChanged(work.model.WorkSpec workSpec, ConstraintState constraints);
}
