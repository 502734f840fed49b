/*
 * Observer that formats an incoming integer into one of the stopwatch view model's text fields,
 * chosen by the mode given at construction. Modes 0, 1 and 2 write the millisecond, second and
 * minute text. Any other mode ignores the value and builds a combined minutes : seconds .
 * milliseconds string from the view model's own values.
 */
package app.diving2

import androidx.lifecycle.Observer

class TimeObserver : Observer<Any?> {
    private var viewModel : StopWatchViewModel
    private var mode : Int

    companion object TIME{
        val TIME_MILLISECOND = 0;
        val TIME_SECOND = 1;
        val TIME_MINUTE = 2;
    }

    constructor(viewModel: StopWatchViewModel, mode : Int){
        this.viewModel = viewModel
        this.mode = mode
    }

    override fun onChanged(value: Any?) {
        // The value must be an Int or null; modes 0 to 2 throw on null.
        val data = value as Int?
        var milli_second = 0
        var time_str : String = ""
        when(this.mode)
        {
            TIME_MILLISECOND -> {
                milli_second = data!! / 100

                if(milli_second > 0){
                    viewModel.millisecondText.setValue(String.format("%03d",data))
                }else{
                    viewModel.millisecondText.setValue(String.format("%02d",data))
                }
                viewModel.millisecondText.setValue(String.format("%02d",data))
            }
            TIME_SECOND -> {
                viewModel.secondText.setValue(String.format("%02d",data))
            }
            TIME_MINUTE -> {
                viewModel.minuteText.setValue(String.format("%02d",data))
            }
            else -> {
                // For example, minute 3, second 7 and millisecond 45 give "03 : 07 . 45".
                time_str = String.format("%02d", viewModel.minute.value) +
                        " : " +
                        String.format("%02d", viewModel.second.value) +
                        " . " +
                        String.format("%02d", viewModel.millisecond.value)
                viewModel.timeText.setValue(time_str)
            }
        }
    }


}
