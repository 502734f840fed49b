/*
 * Adds this batch of media to state.pendingMedias and counts the shared latch down once, as one of
 * the counts an awaiting coroutine needs.
 */
package R

import com.ao.minevel.data.Entity.Media
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope

class AddMediasCoroutine(
    private val state: SyncState,
    private val items: List<Media>,
    private val latch: CountDownLatch
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        latch.countDown()
        state.pendingMedias.addAll(items)
    }
}
