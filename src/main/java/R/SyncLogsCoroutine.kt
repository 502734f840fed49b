package R

import com.ao.minevel.data.Entity.Media
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope

class SyncLogsCoroutine(
    private val state: SyncState,
    private val items: List<Media>,
    private val latch: CountDownLatch
) : suspend (CoroutineScope) -> Unit {

    /**
     * Adds these medias to state.medias, the ones SyncAllCoroutine sends with the logs, then
     * releases one count of the shared latch.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        state.medias.addAll(items)
        latch.countDown()
    }
}
