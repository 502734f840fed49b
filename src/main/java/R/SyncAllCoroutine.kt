/*
 * Waits until the feeding coroutines release the latch, then builds one SyncAllDTO from user,
 * config, diving status, the gathered logbooks and state.medias. It sends that DTO through
 * DataSizeApi.syncAll. The reply passes through flatMapWithFallback, SwitchFunction(14) and a
 * completable adapter built around state. Completion is handled by CompletionAction, and errors go
 * to a consumer wrapping liveData. The subscription is kept in state.disposables with the others.
 */
package R

import androidx.lifecycle.MutableLiveData

import com.ao.minevel.data.Entity.Config
import com.ao.minevel.data.Entity.DivingStatus
import com.ao.minevel.data.Entity.User
import com.ao.minevel.server.aws.dto.SyncAllDTO
import com.ao.minevel.server.aws.dto.compact
import com.ao.minevel.server.aws.dto.toDTO

import callbacks.CapturingFunction
import app.api.RetrofitHolder
import app.api.SwitchFunction
import app.rx.flatMapWithFallback
import app.rx.ioToMainCompletable
import app.network.DataSizeApi
import io.reactivex.CompletableSource
import io.reactivex.Maybe

import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope

class SyncAllCoroutine(
    private val latch: CountDownLatch,
    private val state: SyncState,
    private val user: User,
    private val config: Config,
    private val status: DivingStatus,
    private val liveData: MutableLiveData<*>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Blocks until the collecting coroutines have counted down, then uploads everything in one request.
        latch.await()
        // If the sync was marked finished while this coroutine waited, nothing is built or sent.
        if (state.finished) return
        val logs = state.logs
        val medias = state.medias

        // Each logbook and media item becomes a compacted DTO, while user, config and status are
        // converted without compacting.
        val syncAllDTO = SyncAllDTO(
            user.toDTO(),
            config.toDTO(),
            status.toDTO(),
            logs.map { logbook ->
                val compactDto = logbook.toDTO().compact()
                logbook.toString()
                compactDto
            },
            medias.map { it.toDTO().compact() }
        )

        val api = RetrofitHolder.createService(DataSizeApi::class.java, true)
        val disposable = flatMapWithFallback(api.syncAll(syncAllDTO))
            .flatMap { SwitchFunction(14).apply(it) as Maybe<*> }
            .flatMapCompletable { FunctionAdapter(CapturingFunction(state, 6), 5).apply(it) as CompletableSource }
            .ioToMainCompletable()
            .subscribe(CompletionAction(liveData, state), Function1Consumer(0, CapturingFunction(liveData, 7)::invoke))
        state.disposables.add(disposable)
    }
}
