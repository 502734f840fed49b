/*
 * Shows a dialog with a single number picker bounded by minValue and maxValue and starting at
 * value, with OK and Cancel buttons whose clicks go to listener objects given this fragment. The
 * buttons are kept as fields and are filled only once the view is created.
 */
package app.logbook

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import androidx.fragment.app.DialogFragment
import app.ui.common.ActionClickListener
import R.ClickHandler
import com.ao.minevel.R
import java.util.Calendar

class DatePickerFragment(
    val value: Int,
    val minValue: Int,
    val maxValue: Int
) : DialogFragment() {

    init {
        Calendar.getInstance()
    }

    var dateListener: DatePickerDialog.OnDateSetListener? = null

    var okButton: Button? = null
    var cancelButton: Button? = null

    override fun onCreateView(inflater: LayoutInflater, contain: ViewGroup?, bundle: Bundle?): View? {
        super.onCreateView(inflater, contain, bundle)
        val view = inflater.inflate(R.layout.date_picker_dialog, contain)
        okButton = view.findViewById<View>(R.id.ok_button) as Button
        cancelButton = view.findViewById<View>(R.id.cancel_button) as Button

        val picker = view.findViewById<View>(R.id.date_picker) as NumberPicker
        cancelButton!!.setOnClickListener(ActionClickListener(this, 2))

        // OK hands the picked year to dateListener and dismisses.
        okButton!!.setOnClickListener(ClickHandler(6, this, picker))
        // The range is set before the value because NumberPicker clamps a new value to its current
        // range; with the default 0 to 0 range, a value of 5 set first would become 0.
        picker.minValue = minValue
        picker.maxValue = maxValue
        picker.value = value

        return view
    }
}
