package app.logbook2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.util.Helpers
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.Media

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
    val mediaItems: MutableLiveData<List<Media>> = MutableLiveData()
    val selectFab: MutableLiveData<Any> = MutableLiveData()
    val dragHandleView: MutableLiveData<Any> = MutableLiveData()
    val videoUrl: MutableLiveData<String> = Helpers.newStringLiveData(DEFAULT_URL)
    val shouldShowProgress: MutableLiveData<Boolean> = Helpers.newBooleanLiveData(false)
    /**
     * A plain HashMap: changes here notify no observers, and it is not synchronized.
     */
    val selectionMap: HashMap<String, Int> = HashMap()
    val showSearch: MutableLiveData<Boolean> = Helpers.newBooleanLiveData(false)
    val tagChangeNumber: MutableLiveData<Boolean> = Helpers.newBooleanLiveData(false)
    val loading: MutableLiveData<Boolean> = Helpers.newBooleanLiveData(false)

    /** The log shown on the detail screen. */
    val logbookLiveData: MutableLiveData<Logbook> = MutableLiveData()
    /** Set true when the shared-media grid must be redrawn. */
    val locationLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val logLike: MutableLiveData<Boolean> = MutableLiveData()
    /** The dive point the graph is at. */
    val state: MutableLiveData<ScrollState> = MutableLiveData()
    val isEdited: MutableLiveData<Boolean> = Helpers.newBooleanLiveData(false)
    val isShareMode: MutableLiveData<Boolean> = Helpers.newBooleanLiveData(false)
    val allSelected: MutableLiveData<Boolean> = Helpers.newBooleanLiveData(false)
    val toolbarElevation: MutableLiveData<Float> = MutableLiveData(0f)
    val isScrolled: MutableLiveData<Boolean> = Helpers.newBooleanLiveData(false)
    /** How many media of the log are selected for sharing; the media rows count it up and down. */
    val selectedCount: MutableLiveData<Int> = MutableLiveData(0)
    /** The media shown in the share popup row, with its caption; the divider shows unless hideDivider is true. */
    val media: MutableLiveData<Media> = MutableLiveData()
    val caption: MutableLiveData<String> = MutableLiveData()
    val hideDivider: MutableLiveData<Boolean> = Helpers.newBooleanLiveData(false)
    /** The log detail screen's media bottom sheet is shown, and its stats area is expanded. */
    val bottomSheetVisible: MutableLiveData<Boolean> = Helpers.newBooleanLiveData(true)
    val expanded: MutableLiveData<Boolean> = Helpers.newBooleanLiveData(false)


    companion object {
        // Initial value for videoUrl until something replaces it.
        private const val DEFAULT_URL = "https://gallery.example/sample-video"
    }
}
