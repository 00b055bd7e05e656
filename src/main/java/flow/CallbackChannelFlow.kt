/*
 * Each collection runs the producer block in a fresh callbackFlow, with its emissions buffered by
 * the given capacity and overflow policy and produced in the given context.
 */
package flow

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.buffer
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.flowOn

/** A callbackFlow running [block] on each collection, buffered by [capacity] and [onBufferOverflow]. */
class CallbackChannelFlow<T>(
    block: suspend ProducerScope<T>.() -> Unit,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow,
) : Flow<T> {
    /**
     * flowOn changes the context only for the upstream callback producer; the collector keeps
     * running in its own context.
     */
    private val flow = callbackFlow(block).buffer(capacity, onBufferOverflow).flowOn(context)

    override suspend fun collect(collector: FlowCollector<T>) = flow.collect(collector)
}
