/*
 * Reports which transports the active network uses: emitCurrentStatus reads its capabilities and
 * passes the list built by fromCapabilities to the emitter.
 */
package network

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

/** Emits the active network's transports ("none" without a network) to emitter. */
class NetworkUtil(@JvmField val connectivityManager: Any, @JvmField val emitter: Emitter) {
    fun interface Emitter { fun emit(status: List<String>) }

    fun emitCurrentStatus() {
        // The manager is held as Any, so this cast throws ClassCastException for any other object.
        val cm = connectivityManager as ConnectivityManager
        emitter.emit(fromCapabilities(cm.getNetworkCapabilities(cm.activeNetwork)))
    }

    companion object {
        private val TRANSPORTS = mapOf(
            NetworkCapabilities.TRANSPORT_WIFI to "wifi", NetworkCapabilities.TRANSPORT_CELLULAR to "mobile",
            NetworkCapabilities.TRANSPORT_ETHERNET to "ethernet", NetworkCapabilities.TRANSPORT_VPN to "vpn",
            NetworkCapabilities.TRANSPORT_BLUETOOTH to "bluetooth",
        )

        /**
         * Null capabilities (no active network) give ["none"], a network using none of the five
         * mapped transports gives ["other"], and Wi-Fi under a VPN gives ["wifi", "vpn"] in the
         * map's insertion order.
         */
        @JvmStatic fun fromCapabilities(caps: NetworkCapabilities?): List<String> =
            if (caps == null) listOf("none") else TRANSPORTS.filterKeys(caps::hasTransport).values.toList().ifEmpty { listOf("other") }
    }
}
