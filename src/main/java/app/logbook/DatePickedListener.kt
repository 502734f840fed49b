/*
 * Applies the year chosen in a date dialog to the calendar view model, ignoring month and day,
 * then refreshes the selected logs and month highlights.
 */
package app.logbook

import android.app.DatePickerDialog
import android.widget.DatePicker

class DatePickedListener(
     private val viewModel: CalendarViewModel
) : DatePickerDialog.OnDateSetListener {
    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int,dayOfMonth: Int) {
            viewModel.year.value = year
            viewModel.year.value.toString()
            viewModel.updateSelectedLogs()
            viewModel.updateRangeHighlight()
    }
}
