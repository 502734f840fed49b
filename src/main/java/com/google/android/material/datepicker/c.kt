package com.google.android.material.datepicker

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Focus listener shared by a group of fields: when focus leaves one and no field of the group
 * holds it, the soft keyboard is hidden.
 */
class c(private val views: Array<out EditText>) : View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        for (field in views) {
            if (field.hasFocus()) {
                return
            }
        }
        val manager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        manager?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
