package player

import playback.PlaybackFailure

/** Receives a player's events. */
interface PlayerEventListener {
    fun onIterationFinished()

    fun onError(error: PlaybackFailure)
}
