/*
 * Holds the state of a twelve-month calendar strip: the selected month range, the logs inside it,
 * and each month cell's color and highlight geometry. onDayClick moves startIndex and endIndex,
 * then calls updateSelectedLogs and updateRangeHighlight. updateSelectedLogs filters the active
 * logs by year and months into selectedLogs. updateRangeHighlight turns the range into a pixel
 * width and offset and recolors the months. setDiveType swaps the active list, and fragment must
 * be set before any highlight update because its context supplies the cell width.
 */
package app.logbook

import android.graphics.Color
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.camera.SortComparator
import app.ui.renewmain.DiveType
import com.ao.minevel.R
import com.ao.minevel.ui.feature.logbook.DateLogsFragment
import java.util.ArrayList
import java.util.Calendar

class CalendarViewModel : ViewModel() {
    private val emptyDayColor = Color.parseColor("#D1D1D1")
    private val blackColor = Color.parseColor("#000000")
    private val whiteColor = Color.parseColor("#FFFFFF")

    var fragment: DateLogsFragment? = null

    var fragmentManager: FragmentManager? = null

    /**
     * One color per month, index 0 for month 1 through index 11 for month 12; every month starts
     * grey.
     */
    val monthColors = arrayListOf(
        MutableLiveData<Int>().apply { value = emptyDayColor },
        MutableLiveData<Int>().apply { value = emptyDayColor },
        MutableLiveData<Int>().apply { value = emptyDayColor },
        MutableLiveData<Int>().apply { value = emptyDayColor },
        MutableLiveData<Int>().apply { value = emptyDayColor },
        MutableLiveData<Int>().apply { value = emptyDayColor },
        MutableLiveData<Int>().apply { value = emptyDayColor },
        MutableLiveData<Int>().apply { value = emptyDayColor },
        MutableLiveData<Int>().apply { value = emptyDayColor },
        MutableLiveData<Int>().apply { value = emptyDayColor },
        MutableLiveData<Int>().apply { value = emptyDayColor },
        MutableLiveData<Int>().apply { value = emptyDayColor }
    )
    /**
     * Starts at the current year; a value of -1 makes both update methods do nothing.
     */
    val year = MutableLiveData<Int>().apply { value = Calendar.getInstance().get(Calendar.YEAR) }
    /**
     * Month indexes 0 to 11 of the range ends, -1 when unset; endIndex is only set while
     * startIndex is, and it is always greater than startIndex.
     */
    var startIndex = -1
    var endIndex = -1

    /**
     * Index 0 holds scuba logs and index 1 free-dive logs, as picked by setDiveType.
     */
    val groupedLogs = arrayListOf(arrayListOf<FileStatsHolder>(), arrayListOf())


    var logs: List<FileStatsHolder> = emptyList()

    /**
     * Pixel width and left offset of the range highlight bar, both 0 when nothing is selected.
     */
    val rangeWidth = MutableLiveData<Int>().apply { value = 0 }
    val rangeOffset = MutableLiveData<Int>().apply { value = 0 }
    val selectedLogs = MutableLiveData<ArrayList<FileStatsHolder>>().apply { value = arrayListOf() }


    /**
     * The view's tag must be the month index as text. With only a start set, tapping it again
     * clears it, and an earlier month swaps in as the start. With a full range, a tap begins a new
     * one. Example: start 5, tap 2 gives start 2 and end 5.
     */
    fun onDayClick(view: View) {
        val index = view.tag.toString().toInt()
        if (startIndex == -1 && endIndex == -1)
            startIndex  = index
        else if (startIndex != -1 && endIndex == -1){
            if (index == startIndex) startIndex = -1
            else if (index < startIndex) {
                endIndex = startIndex
                startIndex = index
            }
            else endIndex = index
        }

        else if (startIndex != -1 && endIndex != -1){
            startIndex = index
            endIndex = -1
        }
        updateSelectedLogs()
        updateRangeHighlight()
    }
    fun updateSelectedLogs(){
        if (year.value != -1) {
            val dateMap: ArrayList<FileStatsHolder> = ArrayList()
            if (startIndex == -1 && endIndex == -1) {

            } else if (startIndex != -1 && endIndex == -1) {
                // Titles are read as year-month-… split on hyphens, and the month is 1-based,
                // hence startIndex + 1; titles that fail to parse are printed and skipped.
                for (log in logs) {
                    if (log.title.isEmpty()) continue
                    try {
                        val fullDate = log.title
                        if (year.value == fullDate.split("-")[0].toInt() && startIndex + 1 == fullDate.split("-")[1].toInt()) {
                            dateMap.add(log)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else if (startIndex != -1 && endIndex != -1) {
                for (log in logs) {
                        if (log.title.isEmpty()) continue
                        try {
                            val fullDate = log.title
                            if (year.value == fullDate.split("-")[0].toInt()) {
                                val month = fullDate.split("-")[1].toInt()
                                // Both ends are inclusive, so start 2 and end 4 keep months 3, 4
                                // and 5.
                                if (startIndex + 1 <= month && month <= endIndex + 1) {
                                    dateMap.add(log)
                                }
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
            }
            if (dateMap.size > 1)
                dateMap.sortWith(SortComparator(8))
            // With nothing selected, an empty list is published.
            selectedLogs.value = dateMap
        }
    }
    fun updateRangeHighlight(){
        if (year.value != -1) {
            // Example with a 32-pixel cell, start 2 and end 4: width 3 × 32 = 96 and offset 2 × 32
            // = 64.
            val cellWidth = fragment!!.context!!.resources.getDimension(R.dimen._32dp)
            if (startIndex == -1 && endIndex == -1) {
                rangeWidth.value = 0
                rangeOffset.value = 0
            } else if (startIndex != -1 && endIndex == -1) {
                rangeWidth.value = cellWidth.toInt()
                rangeOffset.value = (cellWidth * startIndex).toInt()
            } else if (startIndex != -1 && endIndex != -1) {
                rangeWidth.value = (cellWidth * (endIndex - startIndex + 1)).toInt()
                rangeOffset.value = (cellWidth * startIndex).toInt()
            }

            // Colors are rebuilt on each call, so months with no logs left in the active list and
            // year go back to grey; months with logs turn black.
            monthColors.forEach { it.value = emptyDayColor }
            for (log in logs) {
                if (log.title.isEmpty()) continue
                try {
                    val fullDate = log.title
                    if (year.value == fullDate.split("-")[0].toInt()) {
                        val monthIndex = fullDate.split("-")[1].toInt() - 1
                        monthColors[monthIndex].value = blackColor
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            // White is applied last, so it overrides black on the range ends only; months between
            // them keep black or grey.
            if (startIndex != -1)
                monthColors[startIndex].value = whiteColor
            if (endIndex != -1)
                monthColors[endIndex].value = whiteColor
        }
    }

    /**
     * Only selectedLogs is refreshed here; colors and highlight follow the new list on the next
     * updateRangeHighlight call.
     */
    fun setDiveType(diveType: DiveType) {
        logs = when (diveType) {
            DiveType.Scuba -> groupedLogs[0]
            DiveType.Free -> groupedLogs[1]
        }
        updateSelectedLogs()
    }
}
