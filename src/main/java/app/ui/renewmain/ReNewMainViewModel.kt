/*
 * Holds the main screen's UI state as LiveData, such as the tab selection and index, the dive-type
 * spinner, the housing label, depth and refresh flags. The init block fills these from the loaded
 * config and the saved dive-type preference. MainPageChangeListener posts page changes into
 * tabSelection and tabIndex.
 */
package app.ui.renewmain

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.logbook.LogbookFilter
import app.units.AppUtils
import app.util.Helpers
import app.util.Helpers as LiveDataFactory
import com.ao.minevel.data.Entity.Config
import com.ao.minevel.data.Entity.Housing
import com.google.android.gms.internal.measurement.f1_2
import repository.DataRepository

class ReNewMainViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Loaded in a property initializer, which runs before the init block, so housingLabel can read
     * config.housingMode there.
     */
    val config: Config = Helpers.loadConfig()
    val spinner: SpinnerState

    val housingLabel: MutableLiveData<String>
    val isReady: MutableLiveData<Boolean>
    val tabSelection: MutableLiveData<TabType>
    val tabIndex: MutableLiveData<Int>
    val isSearching: MutableLiveData<Boolean>
    val depthValue: MutableLiveData<Float?>
    /** The dive computer's raw depth as last shown. */
    val shownDepth = MutableLiveData<Float?>()
    val isRefreshing: MutableLiveData<Boolean?>
    val events: MutableLiveData<Boolean?>
    /** The answer of the logbook's last sync session (ResultObserver sets the ResultState's data). */
    val logsLiveData = MutableLiveData<Any?>()
    /** Set true when the recent-logs list is pulled to refresh. */
    val refreshState = MutableLiveData<Boolean?>()

    init {
        // The spinner lists every DiveType in declaration order.
        val types = DiveType.values()
        val spinnerTypes = ArrayList<SpinnerType>(types.size)
        for (type in types) {
            spinnerTypes.add(type)
        }

        val pref = AppUtils.getUserPref(application.applicationContext, "DIVE_TYPE")
        // Any stored value other than DiveType.Free.string, including a missing preference, falls
        // back to Scuba.
        val initType = if (pref == DiveType.Free.string) DiveType.Free else DiveType.Scuba

        spinner = SpinnerState(spinnerTypes, initType)
        DataRepository.getDiveDataInstance()
        Helpers.listOf(f1_2.t(this, 2131886401), f1_2.t(this, 2131886400))
        MutableLiveData<Boolean>().apply { value = false }
        MutableLiveData<Int>().apply { value = 0 }
        housingLabel = MutableLiveData<String>().apply {
            // An unselected housing shows its displayName, and any other mode shows its enum
            // constant name rather than a display name.
            value = if (config.housingMode == Housing.NON_SELECTED) {
                Housing.NON_SELECTED.displayName
            } else {
                config.housingMode.name
            }
        }
        MutableLiveData<Boolean>().apply { value = false }
        isReady = MutableLiveData<Boolean>().apply { value = false }
        MutableLiveData<LogbookFilter>().apply { value = LogbookFilter.RECENT }
        Helpers.listOf(
            f1_2.t(this, 2131886744),
            f1_2.t(this, 2131886743),
            f1_2.t(this, 2131886742),
            f1_2.t(this, 2131886741),
        )

        MutableLiveData<Boolean>().apply { value = false }
        MutableLiveData<Int>().apply { value = 0 }
        // Starts on the dive computer tab at index 0, matching position 0 in
        // MainPageChangeListener, which posts both values on each page change.
        tabSelection = MutableLiveData<TabType>().apply { value = TabType.DIVECOMPUTER }
        tabIndex = MutableLiveData<Int>().apply { value = 0 }

        isSearching = LiveDataFactory.newBooleanLiveData(false)
        // Starts at 0f, unlike shownDepth, which stays null until something sets it.
        depthValue = MutableLiveData<Float?>().apply { value = 0f }
        isRefreshing = LiveDataFactory.newBooleanLiveData(false)
        MutableLiveData<Boolean>().apply { value = false }
        MutableLiveData<Boolean>().apply { value = false }
        // Has no initial value, so observers receive nothing until it is set.
        events = MutableLiveData()
    }
}
