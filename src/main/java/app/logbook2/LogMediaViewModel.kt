package app.logbook2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.util.Helpers

/**
 * Keeps screen state in LiveData so it outlives configuration changes. AndroidViewModel supplies
 * the Application.
 */
class LogMediaViewModel(app: Application) : AndroidViewModel(app) {
    val curId: MutableLiveData<Any> = MutableLiveData()
    val newData: MutableLiveData<Any> = MutableLiveData()
    /**
     * Starts false rather than null, so observers receive a value as soon as they attach.
     */
    val isSyncComplete: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { this.value = false }
    val isTodo: MutableLiveData<Boolean> = Helpers.newBooleanLiveData(false)
    val selectedTags: MutableLiveData<Any> = MutableLiveData()
    val mediaItems: MutableLiveData<List<Any>> = MutableLiveData()
    val selectFab: MutableLiveData<Any> = MutableLiveData()
    val dragHandleView: MutableLiveData<Any> = MutableLiveData()
    val videoUrl: MutableLiveData<String> = Helpers.newStringLiveData(DEFAULT_URL)
    val shouldShowProgress: MutableLiveData<Boolean> = Helpers.newBooleanLiveData(false)
    /**
     * A plain HashMap: changes here notify no observers, and it is not synchronized.
     */
    val selectionMap: HashMap<Any, Any> = HashMap()
    val showSearch: MutableLiveData<Boolean> = Helpers.newBooleanLiveData(false)
    val tagChangeNumber: MutableLiveData<Boolean> = Helpers.newBooleanLiveData(false)
    val loading: MutableLiveData<Boolean> = Helpers.newBooleanLiveData(false)

    companion object {
        // Initial value for videoUrl until something replaces it.
        private const val DEFAULT_URL = "https://gallery.example/sample-video"
    }
}
