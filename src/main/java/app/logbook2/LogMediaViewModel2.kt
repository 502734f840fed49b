/*
 * Holds LiveData state for the log media screens, which views and helpers such as
 * SaveMediaCoroutine read and set directly. The AndroidViewModel base supplies the Application
 * used for copying files and showing toasts.
 */
package app.logbook2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.util.Helpers.newBooleanLiveData
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.Entity.Media

class LogMediaViewModel2(app: Application) : AndroidViewModel(app) {
    val mediaList: MutableLiveData<List<Media>> = MutableLiveData()
    val shareTargets: MutableLiveData<Any> = MutableLiveData()
    /**
     * Starts false, so observers get a defined selection state before anything sets it.
     */
    val selectionState: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = false
    }
    val savingState = newBooleanLiveData(false)
    val loadingState = newBooleanLiveData(false)
    /**
     * A plain map rather than LiveData, so writing to it notifies no observer.
     */
    val positions: HashMap<String, Int> = HashMap()
    val fileNames: MutableLiveData<Any> = MutableLiveData()
    val liked: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }
    val logbook: MutableLiveData<Logbook> = MutableLiveData()
    val infoVisible: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = true }
    val chartElevation: MutableLiveData<Float> = MutableLiveData<Float>().apply { value = 0f }
}
