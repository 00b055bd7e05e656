/*
 * Body of a producer flow that sends the network constraint state of a work. When the constraints
 * carry a network request, it registers its own connectivity callback; otherwise it adds a
 * listener to the process-wide default-network callback. Either way it keeps the flow open until
 * the channel closes, then runs the matching removal action.
 */
package work.callbacks

import kotlin.coroutines.Continuation
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import runtime.TaskState
import workmanager.Constraints
import work.Logger
import work.constraints.ConnectivityCallback
import work.constraints.ConstraintState
import work.constraints.ConstraintTask
import work.constraints.ConstraintsNotMet
import work.constraints.NetworkRequestConstraintController
import work.constraints.SharedNetworkCallback
import work.constraints.Tags

/** Network flow body: own callback for a network request, else the shared one; [completion], [arity] unused. */
class TrackNetworkBlock(
    private val constraints: Constraints,
    private val controller: NetworkRequestConstraintController,
    completion: Continuation<*>?,
    arity: Int,
) : suspend (ProducerScope<ConstraintState>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<ConstraintState>) {
        val manager = controller.connectivityManager
        val request = constraints.networkRequest
        // trySend does not suspend, so a connectivity callback never blocks on the collector; a
        // failed send, such as one after close, is ignored.
        val onState: (ConstraintState) -> Unit = { scope.trySend(it) }
        val leave: () -> Any?
        if (request != null) {
            val state = TaskState()
            val callback = ConnectivityCallback(onState)
            try {
                Logger.get().debug(Tags.TAG, "NetworkRequestConstraintController register callback")
                manager.registerNetworkCallback(request, callback)
                // This is set only after registration returns normally, and state is handed to the
                // removal task below.
                state.registered = true
            } catch (e: SecurityException) {
                // If registration is refused, the work is reported as unmet for connectivity
                // instead of the flow failing.
                scope.trySend(ConstraintsNotMet(ConstraintState.REASON_CONNECTIVITY))
            }
            leave = ConstraintTask(state, manager, callback, 0)::invoke
        } else {
            leave = SharedNetworkCallback.addListener(manager, NetworkListener(constraints.requiredNetworkType, onState))::invoke
        }
        // Suspends until the channel is closed or the collector cancels, then runs leave once.
        scope.awaitClose { leave() }
    }
}
