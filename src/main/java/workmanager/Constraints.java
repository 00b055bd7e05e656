/*
 * Holds the conditions a unit of work waits for: network, charging, idle, battery, storage and
 * content URI triggers. Nothing changes after construction. The constructor copies each argument
 * into a public final field without checks, so getNetworkRequest needs a non-null wrapper to read
 * from.
 */
package workmanager;

import android.net.NetworkRequest;

import java.util.Set;

import network.NetworkRequestCompat;

/**
 * The conditions a unit of work waits for. Each content URI trigger is a kotlin.Pair(Uri, Boolean
 * trigger for descendants).
 */
public final class Constraints {
    /**
     * Wrapper read by getNetworkRequest; its inner request may be null when the work names no
     * network.
     */
    public final NetworkRequestCompat requiredNetworkRequestCompat;
    public final NetworkType requiredNetworkType;
    public final boolean requiresCharging;
    public final boolean requiresDeviceIdle;
    public final boolean requiresBatteryNotLow;
    public final boolean requiresStorageNotLow;
    public final long contentTriggerUpdateDelayMillis;
    public final long contentTriggerMaxDelayMillis;
    /**
     * Raw Set, so the element type is not checked here; each element must already be such a Pair.
     */
    public final Set contentUriTriggers;

    public Constraints(NetworkRequestCompat requiredNetworkRequestCompat, NetworkType requiredNetworkType,
            boolean requiresCharging, boolean requiresDeviceIdle, boolean requiresBatteryNotLow,
            boolean requiresStorageNotLow, long contentTriggerUpdateDelayMillis,
            long contentTriggerMaxDelayMillis, Set contentUriTriggers) {
        this.requiredNetworkRequestCompat = requiredNetworkRequestCompat;
        this.requiredNetworkType = requiredNetworkType;
        this.requiresCharging = requiresCharging;
        this.requiresDeviceIdle = requiresDeviceIdle;
        this.requiresBatteryNotLow = requiresBatteryNotLow;
        this.requiresStorageNotLow = requiresStorageNotLow;
        this.contentTriggerUpdateDelayMillis = contentTriggerUpdateDelayMillis;
        this.contentTriggerMaxDelayMillis = contentTriggerMaxDelayMillis;
        // No copy is taken, so the caller's set is shared as it is.
        this.contentUriTriggers = contentUriTriggers;
    }

    /** The platform network request, or null when the work names none. */
    public NetworkRequest getNetworkRequest() { return requiredNetworkRequestCompat.networkRequest; }
}
