package app.logbook2

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.util.newBooleanLiveData
import com.ao.minevel.data.Entity.Media

class LogMediaViewModel2(app: Application) : AndroidViewModel(app) {
    /**
     * This starts with no value, and the save path requires it to be set.
     */
    val mediaList: MutableLiveData<List<Media>> = MutableLiveData()
    val shareTargets: MutableLiveData<Any> = MutableLiveData()
    /**
     * This starts as false, not null, so the first observer already sees a value.
     */
    val selectionState: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = false
    }
    val savingState = newBooleanLiveData(false)
    val loadingState = newBooleanLiveData(false)
    val positions: HashMap<Any, Any> = HashMap()
    val fileNames: MutableLiveData<Any> = MutableLiveData()
}
