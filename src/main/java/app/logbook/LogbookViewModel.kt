/*
 * Holds logbook screen state shared through the activity: two untyped LiveData slots for logbook
 * data and the state of the dive-type and filter spinners. Emissions on groupedLogbooks make
 * LogbookMainFragment reload through its id-4 observer.
 */
package app.logbook

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.ui.renewmain.DiveType
import app.ui.renewmain.SpinnerState
import app.ui.renewmain.SpinnerType

class LogbookViewModel(app: Application) : AndroidViewModel(app) {
    val freeLogbooks: MutableLiveData<Any> = MutableLiveData()

    val groupedLogbooks = MutableLiveData<Any>()


    //### Spinner attributes

    val diveTypeSpinner = SpinnerState(ArrayList(DiveType.values().map{d -> d as SpinnerType}), DiveType.Scuba)
    /**
     * The options are all LogbookTab values cast to SpinnerType, starting on RECENT, just as the
     * dive-type spinner lists every DiveType and starts on Scuba.
     */
    val filterSpinner = SpinnerState(ArrayList(LogbookTab.values().map{f -> f as SpinnerType}), LogbookTab.RECENT)

}
