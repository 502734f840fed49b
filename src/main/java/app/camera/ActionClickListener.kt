/*
 * Runs one of several click actions chosen by the integer type, casting the untyped target to
 * whatever that action needs. Type 0 starts native rendering and swaps button visibility; 1 hides
 * a view; 2 asks for confirmation about the user in the clicked row; 3 resets a seek bar; 4 goes
 * back from a screen; any other type dismisses a dialog builder. The target's runtime class must
 * match the type, or the cast throws ClassCastException.
 */
package app.camera

import android.view.View
import android.widget.Button
import app.debugui.search.FragmentHolder as UserFragmentHolder
import app.debugui.search.UserListAdapter
import app.debugui.search.UserViewHolder
import dialog.AlertDialogBuilder
import app.dialog.DialogBuilder
import app.ui.common.DialogCallback
import com.ao.minevel.R
import com.ao.minevel.data.firebaseDatabase.Model.UserFBModel
import com.ao.minevel.module.underfilter.GL2ImageActivity
import com.ao.minevel.module.underfilter.GL2JNILib
import com.ao.minevel.ui.feature.retouch.RetouchResultActivity
import com.ao.minevel.ui.feature.setting.CloudServiceActivity
import com.ao.minevel.ui.preClass.main.NewMainActivity
import com.google.android.gms.internal.measurement.e1_2

internal class ActionClickListener(
    private val target: Any,
    private val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            0 -> {
                GL2JNILib.start()
                // The cast allows null, but the !! that follows throws NullPointerException if the
                // target is missing.
                val d = target as GL2ImageActivity?
                (d!!.findViewById<View>(R.id.stopbtn) as Button).visibility =
                    View.VISIBLE
                (d.findViewById<View>(R.id.recordButton) as Button).visibility =
                    View.VISIBLE
                (d.findViewById<View>(R.id.openButton) as Button).visibility =
                    View.GONE
            }
            1 -> (target as View).visibility = View.GONE
            2 -> {
                // The clicked view must carry its row's UserViewHolder as its tag, because that
                // holder's adapterPosition is how the row's user is found.
                val vh =
                    view.tag as UserViewHolder
                val position = vh.adapterPosition

                val adapter = target as UserListAdapter
                val d: UserFragmentHolder = adapter.holder
                // The position must lie inside adapter.users, or the lookup throws.
                val model: UserFBModel = adapter.users.get(position) as UserFBModel

                // The dialog is built on the holder's fragment context, so the fragment must still
                // be attached when the row is clicked.
                val builder = AlertDialogBuilder(d.fragment.requireContext())
                builder.title = "Start Debug Mode UID=" + model.uid
                builder.message = "This Account Will be debuged"
                builder.negativeText = "No"
                builder.positiveText = "YES"
                builder.listener = e1_2(d, model, 26, false)
                builder.show()
            }
            3 -> {
                (target as RetouchResultActivity?)!!.getBinding().seekBar.progress = 10
            }
            4 -> {
                (target as CloudServiceActivity?)!!.onBackPressed()
            }
            else -> {
                val d = target as DialogBuilder
                val dc: DialogCallback? = d.callback
                // isActive is cleared only when a callback is set, and that callback's owner
                // activity must be a NewMainActivity.
                if (dc != null) (dc.ownerActivity as NewMainActivity).isActive = false
                // The dialog is dismissed whether or not a callback was present.
                d.dismiss()
            }
        }
    }
}
