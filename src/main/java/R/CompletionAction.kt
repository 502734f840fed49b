package R

import androidx.lifecycle.MutableLiveData
import io.reactivex.functions.Action

/** Ends a sync that went through: posts a successful ResultState carrying the state's answer. */
class CompletionAction(private val liveData: MutableLiveData<*>, private val state: SyncState) : Action {
    override fun run() {
        (liveData as MutableLiveData<ResultState>).postValue(ResultState(true, null, state.answer))
    }
}
