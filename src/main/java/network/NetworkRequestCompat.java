package network;

import android.net.NetworkRequest;

/** A platform network request that may be absent (null). */
public final class NetworkRequestCompat {
    public final NetworkRequest networkRequest;

    public NetworkRequestCompat(NetworkRequest networkRequest) { this.networkRequest = networkRequest; }
}
