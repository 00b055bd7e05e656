/*
 * Decides whether a work spec depends on the network, and exposes network constraint changes as a
 * callback flow. hasConstraint is the gate: a spec counts if it has a network request or any
 * required network type other than NOT_REQUIRED. The one-shot check refuses such specs, so their
 * state has to come from track. track hands the constraints and this controller to a
 * TrackNetworkBlock that runs inside the flow.
 */
package work.constraints;

import android.net.ConnectivityManager;

import flow.CallbackChannelFlow;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.channels.BufferOverflow;

import workmanager.Constraints;
import workmanager.NetworkType;
import work.callbacks.TrackNetworkBlock;
import work.controllers.ConstraintController;

public final class NetworkRequestConstraintController implements ConstraintController {

  public final ConnectivityManager connectivityManager;

  public NetworkRequestConstraintController(ConnectivityManager connectivityManager) {
    this.connectivityManager = connectivityManager;
  }

  @Override
  public final boolean hasConstraint(work.model.WorkSpec workSpec) {
    checks.Checks.checkParameter("workSpec", workSpec);
    if (workSpec.constraints.getNetworkRequest() != null) {
      return true;
    }
    return workSpec.constraints.requiredNetworkType != NetworkType.NOT_REQUIRED;
  }

  @Override
  public final boolean isCurrentlyConstrained2(work.model.WorkSpec workSpec) {
    if (hasConstraint(workSpec)) {
      // Throws only for specs this controller applies to; for any other spec it reports not
      // constrained.
      throw new IllegalStateException("isCurrentlyConstrained() must never be called on"
        + "NetworkRequestConstraintController. isCurrentlyConstrained() is called only on older"
        + " platforms where NetworkRequest isn't supported");
    }
		return false;
  }

  @Override
  public final CallbackChannelFlow track(Constraints constraints) {
    checks.Checks.checkParameter("constraints", constraints);

    TrackNetworkBlock flowFunction = new TrackNetworkBlock(constraints, this, null, 1);

    BufferOverflow bufferPolicy = BufferOverflow.SUSPEND;
    EmptyCoroutineContext emptyCoroutineContext = EmptyCoroutineContext.INSTANCE;

    // SUSPEND makes a producer wait when the buffer is full instead of dropping values.
    CallbackChannelFlow c = new CallbackChannelFlow(flowFunction, emptyCoroutineContext, -2, bufferPolicy);

    return c;
  }
}
