/*
 * Queues each emitted value as a SyncInsertAction on the inserter, pairing it with the writer that
 * kind selects, then counts down the shared latch so a waiter learns one more item is queued.
 */
package app.sync2

import androidx.lifecycle.Observer
import com.ao.minevel.data.Entity.Divedata
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.data.UserCase.MediaFile
import repository.EntitySink
import repository.MapWriter
import repository.MediaUploader
import sync.SyncInsertAction
import java.util.Date
import java.util.concurrent.CountDownLatch

class InsertObserver(
    val repository: SyncInserter,
    val latch: CountDownLatch?,
    val pair: Map.Entry<Date, String>,
    val insertRep: Any,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(newValue: Any?) {
        // Kind 0 expects a MediaFile with a MediaUploader, kind 1 a Media with a MapWriter, and
        // any other kind a Divedata with an EntitySink; a value of the wrong type throws
        // ClassCastException.
        when (this.kind) {
            0 -> {
                val mediaFile = newValue as MediaFile
                val it = insertRep as MediaUploader
                repository.enqueue(SyncInsertAction(mediaFile, repository, pair, it, 4))
                latch!!.countDown()
            }
            1 -> {
                repository.enqueue(SyncInsertAction((newValue as Media), repository, pair, insertRep as MapWriter, 2))
                latch!!.countDown()
            }
            else -> {
                repository.enqueue(SyncInsertAction((newValue as Divedata), repository, pair, insertRep as EntitySink, 3))
                latch!!.countDown()
            }
        }
    }
}
