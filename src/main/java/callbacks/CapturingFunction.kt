package callbacks

import R.LogsResult
import R.ResultState
import R.SyncState
import androidx.lifecycle.MutableLiveData
import io.reactivex.Completable

/**
 * A sync step holding what it was made with. Kind 6 (a SyncState) keeps the sync answer (a
 * LogsResult) in the state and completes; kind 7 (the result MutableLiveData) posts a failed
 * ResultState with the error's message.
 */
class CapturingFunction(private val captured: Any, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(t: Any?): Any? = when (kind) {
        6 -> {
            (captured as SyncState).answer = t as LogsResult
            Completable.complete()
        }
        else -> {
            (captured as MutableLiveData<ResultState>).postValue(ResultState(false, (t as Throwable).message, null))
        }
    }
}
