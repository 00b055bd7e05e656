package work.constraints;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

import kotlin.jvm.functions.Function1;

/** Callback of one network request: met while a matching network is there, not met when lost. */
public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    public final Function1 onState;

    public ConnectivityCallback(Function1 onState) {
        this.onState = onState;
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities caps) {
        onState.invoke(ConstraintState.MET);
    }

    @Override
    public void onLost(Network network) {
        onState.invoke(new ConstraintsNotMet(ConstraintState.REASON_CONNECTIVITY));
    }
}
