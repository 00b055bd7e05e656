/*
 * Decides whether a network state satisfies one required network type, and reports either MET or a
 * connectivity ConstraintsNotMet to onState on each change.
 */
package work.callbacks;

import kotlin.jvm.functions.Function1;

import workmanager.NetworkType;
import work.constraints.ConstraintState;
import work.constraints.ConstraintsNotMet;
import work.constraints.NetworkState;

/** Turns network states into the constraint state of one network type, handed to onState. */
public final class NetworkListener {
    public final NetworkType type;
    public final Function1 onState;

    public NetworkListener(NetworkType type, Function1 onState) {
        this.type = type;
        this.onState = onState;
    }

    public void onNetworkChanged(NetworkState state) {
        boolean connected = state.isConnected && !state.isBlocked;
        // NOT_REQUIRED is met even when offline. Every other type first needs a connected,
        // unblocked network. After that, UNMETERED needs an unmetered network, NOT_ROAMING needs a
        // non-roaming one, METERED needs a metered one, and any other type needs only the
        // connection.
        boolean met = type == NetworkType.NOT_REQUIRED || connected && (type == NetworkType.UNMETERED ? !state.isMetered
                : type == NetworkType.NOT_ROAMING ? state.isNotRoaming : type != NetworkType.METERED || state.isMetered);
        onState.invoke(met ? ConstraintState.MET : new ConstraintsNotMet(ConstraintState.REASON_CONNECTIVITY));
    }
}
