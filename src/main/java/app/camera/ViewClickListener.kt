/*
 * Implements View.OnClickListener with a mode fixed at construction, which onClick branches on for
 * modes 0 and 1.
 */
package app.camera

import android.view.View

class ViewClickListener(val mode: Int) : View.OnClickListener {
    private fun onViewAttached(view: View) {}
    private fun onViewDetached(view: View) {}

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
            }
            1 -> {
            }
        }
    }
}
