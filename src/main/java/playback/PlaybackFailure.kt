package playback

/** A playback error of a type, with its [errorCode]. */
class PlaybackFailure(type: Int, cause: Throwable, val errorCode: Int) : Exception(cause)
