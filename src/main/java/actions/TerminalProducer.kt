package actions

import queue.QueueWorker
import queue.TerminalItem

/** Event a queue worker dispatches when a terminal item ends it normally. */
class TerminalProducer(@JvmField val kind: Int, @JvmField val worker: QueueWorker, @JvmField val item: TerminalItem)
