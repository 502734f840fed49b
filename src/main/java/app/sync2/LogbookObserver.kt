package app.sync2

import androidx.lifecycle.Observer
import com.ao.minevel.data.Entity.Logbook
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import repository.ValueStore
import java.util.concurrent.CountDownLatch

/**
 * Receives the log a sync entry points at and copies it to the other side: writer gets the log and
 * source the sync row again; then the log's colour graph is stored (or drawn) off the main thread.
 * A missing log copies nothing. The latch is counted down once the copy is queued.
 */
class LogbookObserver(
    private val source: SyncInserter,
    private val latch: CountDownLatch?,
    private val entry: Map.Entry<String, SyncModel>,
    private val writer: ValueStore,
    private val observer: SyncObserver
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val logbook = value as Logbook?
        if (logbook != null) {
            writer.save(logbook)
            source.insert(entry.value)
        }
        latch?.countDown()
        if (logbook != null) {
            GlobalScope.launch(Dispatchers.IO) {
                if (!observer.stopped) {
                    SyncObserver.syncColorGraph(observer, logbook)
                }
            }
        }
    }
}
