package app.sync2

import androidx.lifecycle.Observer
import com.ao.minevel.data.Entity.Divedata
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.data.UserCase.MediaFile
import repository.EntitySink
import repository.MapWriter
import repository.MediaUploader
import java.util.concurrent.CountDownLatch

/**
 * Receives the row a sync entry points at and copies it to the other side: writer gets the item
 * (kind 0 a MediaFile for a MediaUploader, 1 a Media for a MapWriter, 2 a Divedata for an
 * EntitySink) and source gets the sync row again. A missing item copies nothing. The latch is
 * counted down once the copy is queued, so the pass can go on.
 */
class SyncItemObserver(
    private val source: SyncInserter,
    private val latch: CountDownLatch?,
    private val entry: Map.Entry<String, SyncModel>,
    private val writer: Any,
    private val kind: Int
) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        if (value != null) {
            when (kind) {
                0 -> (writer as MediaUploader).uploadMedia(value as MediaFile)
                1 -> (writer as MapWriter).saveMedia(value as Media)
                else -> (writer as EntitySink).insert(value as Divedata)
            }
            source.insert(entry.value)
        }
        latch?.countDown()
    }
}
