/*
 * Runs one deferred change on a view, chosen by action code: 0 and 1 enable it, 3 focuses it, 4
 * shows the soft keyboard, and 2, 5, 6 or any other value make it clickable.
 */
package app.logbook2

import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.content.ContextCompat

class ViewActionRunnable(private val action : Int, private val view: View) : Runnable {
    override fun run() {
        when(action){
            0 -> {
                view.isEnabled = true
            }
            1 -> {
                view.isEnabled = true
            }
            2 -> {
                view.isClickable = true
            }
            3 -> {
                view.requestFocus()
                // The keyboard request is posted so that it runs after the focus request has been
                // handled.
                view.post(ViewActionRunnable(4, view))
            }
            4 -> {
                // The !! assumes the input method service is available.
                ContextCompat.getSystemService(view.context, InputMethodManager::class.java)!!.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
            }
            5 -> {
                view.isClickable = true
            }
            6 -> {
                view.isClickable = true
            }
            else ->{
                view.isClickable = true
            }
        }

    }
}
