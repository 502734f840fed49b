package app.sync2

import androidx.lifecycle.Observer
import com.ao.minevel.data.Entity.Logbook
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import repository.ValueStore
import sync.SyncInsertAction
import java.util.Date
import java.util.concurrent.CountDownLatch

class LogbookSyncObserver(
    val repository: SyncInserter,
    val latch: CountDownLatch?,
    val pair: Map.Entry<Date, String>,
    val logRepInsert: ValueStore,
    val owner: SyncObserver
) : Observer<Any?> {
    override fun onChanged(newValue: Any?) {
        val logbook = newValue as Logbook
        repository.enqueue(SyncInsertAction(logbook, repository, pair, logRepInsert, 1))
        // Waiters are released once the action is queued, without waiting for the graph.
        latch!!.countDown()
        val foreground = logbook
        // The colour graph is stored on IO in GlobalScope, as LogbookSaver does, so it is not tied
        // to this observer's lifetime.
        GlobalScope.launch(Dispatchers.IO) {
            SyncObserver.syncColorGraph(owner, foreground)
        }
    }
}
