package netcallback

import network.NetworkUtil

/** Pairs a network util with the emitter a network callback reports to. */
class NetworkCallbackHolder(@JvmField val owner: NetworkUtil, @JvmField val emitter: NetworkUtil.Emitter)
