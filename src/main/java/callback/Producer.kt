package callback

import app.sync2.SyncResponse

/** What a sync pass (SyncObserver.syncEntries) reports its end to: the end state and, for FAILED, the error. */
fun interface Producer {
    fun createExecution(response: SyncResponse): Any?
}
