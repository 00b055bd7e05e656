/*
 * Shares one default-network callback among all network listeners of the process. The first added
 * listener registers the callback; later ones are sent the last state at once. Each system
 * callback builds a network state under lock and sends it to every listener. The state is kept as
 * lastState for newcomers and, after a capability change, as pendingState so that a later
 * blocked-status change can reuse its capabilities.
 */
package work.constraints;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function0;

import work.callbacks.NetworkListener;

/** One default-network callback for all listeners; pendingState is from the last capabilities. */
public final class SharedNetworkCallback extends ConnectivityManager.NetworkCallback {
    /**
     * Guards the listener set and all static state below; addListener and every callback take it.
     */
    public static final Object lock = new Object();
    public static final SharedNetworkCallback instance = new SharedNetworkCallback();
    public static final LinkedHashSet<NetworkListener> listeners = new LinkedHashSet<>();
    public static NetworkState pendingState;
    public static NetworkState lastState;
    public static boolean isRegistered;

    /** Adds the listener; the returned action removes it. */
    public static Function0 addListener(ConnectivityManager connectivityManager, NetworkListener listener) {
        synchronized (lock) {
            listeners.add(listener);
            // isRegistered keeps registration to once per process. A listener added after
            // registration would otherwise wait for the next network event, so it is handed
            // lastState directly when there is one.
            if (!isRegistered) {
                connectivityManager.registerDefaultNetworkCallback(instance);
                isRegistered = true;
            } else if (lastState != null) {
                listener.onNetworkChanged(lastState);
            }
        }
        return new ConstraintAction(0, listener, connectivityManager);
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities caps) {
        synchronized (lock) {
            // Blocked status arrives through its own callback, so it is carried over from the last
            // sent state rather than read from the capabilities.
            boolean blocked = lastState != null && lastState.isBlocked;
            // Metered means NOT_METERED is absent. For example, capabilities with INTERNET,
            // VALIDATED, NOT_METERED and NOT_ROAMING give connected, validated, not metered and
            // not roaming.
            pendingState = new NetworkState(caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET),
                    caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED),
                    !caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED),
                    caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_ROAMING), blocked);
            send(pendingState);
        }
    }

    @Override
    public void onBlockedStatusChanged(Network network, boolean blocked) {
        synchronized (lock) {
            NetworkState p = pendingState;
            // With no capabilities since the last loss there is nothing to combine the flag with,
            // so nothing is sent.
            if (p != null) {
                send(new NetworkState(p.isConnected, p.isValidated, p.isMetered, p.isNotRoaming, blocked));
            }
        }
    }

    @Override
    public void onLost(Network network) {
        synchronized (lock) {
            // Blocked-status changes are ignored until capabilities arrive again; listeners
            // meanwhile get an all-false, disconnected state.
            pendingState = null;
            send(new NetworkState(false, false, false, false, false));
        }
    }

    /**
     * Every caller holds lock, so the listener set cannot change during the loop.
     */
    private static void send(NetworkState state) {
        lastState = state;
        for (NetworkListener listener : listeners) {
            listener.onNetworkChanged(state);
        }
    }
}
