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
     * Appends these logbooks to state.logs, then releases one count of the shared latch, so the
     * sync that waits on it finds them.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        state.logs.addAll(items)
        latch.countDown()
    }
}
