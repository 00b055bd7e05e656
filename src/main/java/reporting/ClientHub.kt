package reporting

/** Collects discard reasons and records client reports on its transport. */
class ClientHub(@JvmField val transport: ReportTransport) {
    @JvmField val reasons = ArrayList<ClientReportReason>()

    /** The reasons noted since the last call. */
    fun currentReportReasons(): List<ClientReportReason> = synchronized(reasons) { reasons.toList().also { reasons.clear() } }

    fun recordClientReport(reasons: List<ClientReportReason>, category: Int, reason: ClientReportReason) {
        transport.pending.add(category to reasons + reason)
    }
}

/** Holds reports until flush() sends them. */
class ReportTransport {
    @JvmField val pending = ArrayList<Pair<Int, List<ClientReportReason>>>()
    @JvmField val sent = ArrayList<Pair<Int, List<ClientReportReason>>>()

    fun flush() {
        sent.addAll(pending)
        pending.clear()
    }
}

data class ClientReportReason(@JvmField val code: Int)

data class ErrorStatus(@JvmField val code: Int)
