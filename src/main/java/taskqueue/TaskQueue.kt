package taskqueue

/** Tasks run in order from the head (e2_2 kind 25) until a blocker is set. */
open class TaskQueue {
    class Entry(@JvmField val task: Runnable)

    @JvmField val queue = ArrayList<Entry>()
    @JvmField var blocker: Any? = null

    fun enqueue(task: Function0<*>) { queue.add(Entry { task() }) }
}
