/*
 * Moves the calendar view model's year one step on each click: delta 0 adds one, any other delta
 * subtracts one, and nothing changes while the year is -1. viewModel must be assigned before the
 * first click.
 */
package app.databinding

import android.view.View
import app.logbook.CalendarViewModel

class CounterClickListener(val delta: Int) : View.OnClickListener {
  lateinit var viewModel: CalendarViewModel

  public override fun onClick(view: View) {

    when(delta) {

      0 -> {

        viewModel.apply {
          if(year.value != -1) {
            year.value.toString()
            year.value = year.value!! + 1
            updateSelectedLogs()
            updateRangeHighlight()
          }
        }
      }

      else -> {

        viewModel.apply {
          if(year.value != -1) {
            year.value.toString()
            year.value = year.value!! - 1
            updateSelectedLogs()
            updateRangeHighlight()
          }
        }
      }
    }
  }
}
