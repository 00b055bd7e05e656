package callbacks

import player.PlayerListener

/** Called for each player listener once a round of events has been delivered. */
interface ChannelCallback {
    fun releasePlayer(listener: Any?, flags: PlayerListener?)
}
