package actions

import queue.QueueWorker
import queue.TerminalItem

/** Event a queue worker dispatches when a terminal item ends it normally. */
class TerminalProducer(kind: Int, @JvmField val worker: QueueWorker, item: TerminalItem)
