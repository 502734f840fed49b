/*
 * Dismisses the snackbar it wraps when its action is clicked; every type value takes the same
 * path.
 */
package app.camera

import android.view.View
import com.google.android.material.snackbar.Snackbar

class SnackbarActionListener(
    private val snackbar: Snackbar,
    private val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        val d = snackbar
        when (type) {
            0 -> {
                d.dismiss()
            }
            else -> {
                d.dismiss()
            }
        }
    }
}
