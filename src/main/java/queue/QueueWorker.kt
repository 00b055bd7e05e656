package queue

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.LinkedBlockingQueue

/**
 * Copies chunks from source to sink (ActionRunnable kind 18) while control items arrive on queue.
 * Events go to events for the owner; results keeps what each terminal item ended with.
 */
class QueueWorker(
    @JvmField val source: Source?,
    @JvmField val sink: Sink?,
    @JvmField val failureHandler: (QueueWorker, FailureWrapper) -> Unit,
) {
    fun interface Source { fun read(): ByteArray }

    fun interface Sink { fun write(chunk: ByteArray) }

    @JvmField val queue = LinkedBlockingQueue<Any>()
    @JvmField val events = LinkedBlockingQueue<Any>()
    @JvmField val results = ConcurrentHashMap<Any, Any>()

    fun dispatch(event: Any) = events.put(event)

    /** The terminal item keyed key ends with the failure, or else its payload. */
    fun handleTerminal(key: Any, failure: Throwable?, payload: Any) { results[key] = failure ?: payload }
}

object PauseSignal

object ResumeSignal

class TerminalItem(@JvmField val key: Any, @JvmField val payload: Any)

class FailureItem(@JvmField val cause: Throwable)

class FailureWrapper(@JvmField val cause: Throwable?)
