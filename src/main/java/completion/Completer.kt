/*
 * Wraps a CompletableFuture that keeps only its first completion; later complete calls change
 * nothing.
 */
package completion

import java.util.concurrent.CompletableFuture

/** Completes its result once. */
class Completer {
    @JvmField val result = CompletableFuture<Any?>()

    fun complete(value: Any?) { result.complete(value) }
}

fun interface CompletionListener {
    fun onComplete(result: Any?)
}
