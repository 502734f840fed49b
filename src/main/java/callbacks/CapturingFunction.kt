package callbacks

import R.LogsResult
import R.ResultState
import R.SyncState
import androidx.lifecycle.MutableLiveData
import app.api.RetrofitHolder
import app.minevel.dispatch.DiveDataRepository
import app.network.DataSizeApi
import app.rx.flatMapWithFallback
import com.ao.minevel.server.aws.dto.SyncNewLog
import com.ao.minevel.server.aws.dto.toDTO
import io.reactivex.Completable

/**
 * A sync step holding what it was made with. Kind 6 (a SyncState) keeps the sync answer (a
 * LogsResult) in the state and sends the logs it asks for, with their dive data and media, in one
 * SyncNewLog call (complete at once when none is asked for); kind 7 (the result MutableLiveData)
 * posts a failed ResultState with the error's message.
 */
class CapturingFunction(private val captured: Any, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(t: Any?): Any? = when (kind) {
        6 -> {
            val state = captured as SyncState
            state.answer = t as LogsResult
            val ids = t.logs.toSet()
            if (ids.isEmpty()) Completable.complete() else {
                val repository = DiveDataRepository(true)
                // Runs on the request's IO thread, so the dive data are read from Room directly.
                val diveData = ids.flatMap { id -> repository.diveDatas(id as String) }
                // Room keeps a media's log only through its dive data.
                val dataIds = diveData.map { it.diveDataId }.toSet()
                val sync = SyncNewLog(diveData.map { it.toDTO() }, state.logs.filter { it.logId in ids }.map { it.toDTO() },
                    state.medias.filter { it.diveDataId in dataIds }.map { it.toDTO() })
                RetrofitHolder.createService(DataSizeApi::class.java, true).syncNewLog(sync).flatMapWithFallback().ignoreElement()
            }
        }
        else -> {
            (captured as MutableLiveData<ResultState>).postValue(ResultState(false, (t as Throwable).message, null))
        }
    }
}
