package R

import com.ao.minevel.data.Entity.Logbook
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope

class AddLogsCoroutine(
    private val state: SyncState,
    private val items: List<Logbook>,
    private val latch: CountDownLatch
) : suspend (CoroutineScope) -> Unit {

    /**
     * Releases one count of the shared latch, then appends these logbooks to state.logs.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        latch.countDown()
        state.logs.addAll(items)
    }
}
