package work;

import android.net.NetworkRequest;

/** What a work needs before it runs: a network type, or a network request. */
public final class Constraints {
    public final NetworkType requiredNetworkType;
    private final NetworkRequest networkRequest;

    public Constraints(NetworkType requiredNetworkType, NetworkRequest networkRequest) {
        this.requiredNetworkType = requiredNetworkType;
        this.networkRequest = networkRequest;
    }

    public NetworkRequest getNetworkRequest() {
        return networkRequest;
    }
}
