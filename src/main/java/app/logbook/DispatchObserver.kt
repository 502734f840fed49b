/*
 * Serves as the LiveData observer for LogbookMainFragment, with callbackId choosing the action. Id
 * 0 reverse-geocodes logbooks that have coordinates but no place on the IO dispatcher and saves
 * each one it resolves. Ids 1 to 3 keep the spinners in step, so that expanding one collapses the
 * other. Ids 4 and 5 reload through loadData2, and every other id passes the logbook list to
 * DataLoadCoroutine on the main dispatcher.
 */
package app.logbook

import android.location.Geocoder
import androidx.lifecycle.Observer
import app.ui.renewmain.SpinnerType
import com.ao.minevel.data.Entity.Logbook
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import repository.DataRepository
import java.util.Locale

class DispatchObserver(private val owner: LogbookMainFragment, private val callbackId: Int) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        when(callbackId) {
            0 -> {
                val logbooks = data as List<Logbook>?
                logbooks?.let {
                    val context = owner.requireContext().applicationContext
                    GlobalScope.launch(Dispatchers.IO) {
                    for (logbook in it) {
                        val geoCoder: Geocoder = Geocoder(context, Locale.getDefault())
                        // Zero latitude together with zero longitude counts as no position, and
                        // the logbook is skipped.
                        if(logbook.latitude==0.0 && logbook.longitude==0.0)
                            continue;
                        // Only logbooks whose majorLocation is empty are looked up, so places
                        // already saved are not requested again when the list is emitted again.
                        if(logbook.majorLocation=="") {
                            try {
                                val location: MutableList<android.location.Address>? = geoCoder.getFromLocation(logbook.latitude, logbook.longitude, 1)
                                if(location != null && location.size!=0) {
                                    logbook.nationCode = location?.get(0)?.countryCode?: ""
                                    logbook.fullLocation = location?.get(0)?.getAddressLine(0) ?: ""
                                    // The country name, plus ", " and the admin area when there is
                                    // one, so country "Korea" with area "Jeju" gives "Korea, Jeju"
                                    // and no area gives "Korea".
                                    logbook.majorLocation =
                                        "${location?.get(0)?.countryName}${if((location?.get(0)?.adminArea?:"")=="") "" else ", "+(location?.get(0)?.adminArea?:"")}"
                                    DataRepository.getInstance().saveLogbookDetail(logbook)
                                }
                            } catch(e:Exception) {
                                // Any failure, such as the geocoder having no service, is
                                // swallowed; that logbook keeps its empty place and the loop goes
                                // on to the next one.
                                e.stackTrace
                            }
                        }
                    }
                    }
                    // Runs while the lookups go on; the places they save reach the lists when the
                    // logbooks are emitted again. It does not run for a null list.
                    owner.loadData2()
                }

            }
            1 -> {
                val type: SpinnerType = data as SpinnerType
                owner.logbookViewModel.diveTypeSpinner.selectedType.value = type
            }
            2 -> {
                val isExpanded = data as Boolean
                // Opening the dive-type spinner collapses the filter spinner, and the next branch
                // does the reverse.
                if(isExpanded)
                    owner.logbookViewModel.filterSpinner.isExpanded.value = false
            }
            3 -> {
                val isExpanded = data as Boolean
                if(isExpanded)
                    owner.logbookViewModel.diveTypeSpinner.isExpanded.value = false
            }
            4 -> { owner.loadData2() }
            5 -> {
                val toUpLoad = data as Boolean
                // Only a true event reloads; false is ignored.
                if(toUpLoad) {
                    owner.loadData2()
                }
            }
            else -> {
                // The list is passed along as is, null included.
                val true_t = data as List<Logbook>?
                GlobalScope.launch(Dispatchers.Main, block = DataLoadCoroutine(true_t, owner))
            }
        }
    }
}
