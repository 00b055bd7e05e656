package taskqueue

import io.sentry.android.core.ActionRunnable
import java.util.Collections
import java.util.concurrent.Executor

/**
 * Tasks run in order from the head (ActionRunnable kind 25) until a blocker is set. A task leaves the queue
 * after it runs, so a non-empty queue has a run going (or stopped): enqueue starts one only on an
 * empty queue.
 */
open class TaskQueue(private val executor: Executor) {
    class Entry(@JvmField val task: Runnable)

    @JvmField val queue: MutableList<Entry> = Collections.synchronizedList(ArrayList<Entry>())
    @JvmField var blocker: Any? = null

    fun enqueue(task: Function0<*>) {
        val start = synchronized(queue) { queue.add(Entry { task() }) && queue.size == 1 }
        if (start) executor.execute(ActionRunnable(25, this))
    }
}
