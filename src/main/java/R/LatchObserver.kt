package R

import androidx.lifecycle.Observer
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.Media
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.util.concurrent.CountDownLatch

class LatchObserver(
    val latch: CountDownLatch,
    val owner: SyncState,
    val kind: Int
) : Observer<Any> {
    /**
     * The value must be a List or the cast throws. Each change launches a job on the IO dispatcher
     * and returns at once; the latch is handed to that job.
     */
    override fun onChanged(value: Any) {
        val list = value as List<*>

        // Each kind starts its own job on the IO dispatcher
        when (kind) {
            0 -> {
                GlobalScope.launch(Dispatchers.IO, block = AddMediasCoroutine(owner, list as List<Media>, latch))
            }
            1 -> {
                GlobalScope.launch(Dispatchers.IO, block = SyncLogsCoroutine(owner, list as List<Media>, latch))
            }
            else -> {
                // Kind 0 queues medias, kind 1 adds the medias the sync sends, and any other kind adds logs.
                GlobalScope.launch(Dispatchers.IO, block = AddLogsCoroutine(owner, list as List<Logbook>, latch))
            }
        }
    }
}
