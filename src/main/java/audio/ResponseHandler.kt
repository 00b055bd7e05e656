package audio

import reporting.ErrorStatus

/** The audio track's response handler; ActionRunnable kind 11 reaches it as a responses.ResponseHandler. */
class ResponseHandler(listener: (Int, ErrorStatus) -> Unit) : responses.ResponseHandler(listener)
