/*
 * An unchecked exception that carries only a message and no cause.
 */
package playback

class ReleaseTimeoutException(message: String) : RuntimeException(message)
