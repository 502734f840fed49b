/*
 * Handles Firebase query results in three modes, chosen by run. Modes 0 and 1 pass user snapshots
 * to a UserSyncManager; mode 0 also stops at a limit typed on the ProfileScreen and shows how many
 * users were read. Mode 2 merges decoded UserFBModel entries into an OnlineSearchFragment's result
 * list and shows or hides the keyboard. Cancellation does nothing in every mode. The manager field
 * is cast for each mode, so its object must have the matching type, and mode 0 needs one that is
 * both UserSyncManager and ProfileScreen.
 */
package userdata.sync

import progression.ProgressionStep
import android.content.Context
import android.view.inputmethod.InputMethodManager
import app.profile.ProfileScreen
import com.ao.minevel.data.firebaseDatabase.Model.UserFBModel
import com.ao.minevel.ui.feature.debugUser.OnlineSearchFragment
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError

internal class SearchResultListener(
    val manager: Any,
    val run: Int
) : ProgressionStep() {

    override fun onCancelled(error: DatabaseError) {
        when (run) {
            0 -> { }
            1 -> { }
            else -> { }
        }
    }

    override fun onDataChange(snapshot: DataSnapshot) {
        when (run) {
            0 -> {
                /** run 0  */
                val children = snapshot.c()
                for (child in children) {
                    val m = manager as UserSyncManager
                    m.processUserSnapshot(child)
                    // stop once more users than the entered limit were read
                    if (m.userCount > (m as ProfileScreen).usersInHousingMode.textLast.text.toString().toInt())
                        break
                }
                val mgr = manager as UserSyncManager
                (mgr as ProfileScreen).usersInHousingMode.textReadCount.text = "${mgr.userCount}"
            }
            1 -> {
                /** run 1  */
                val everyUserSync = manager as UserSyncManager
                everyUserSync.processUserSnapshot(snapshot)
            }
            else -> {
                /** run 2  */
                val host = manager as OnlineSearchFragment
                if (host.getActivity() != null) {
                    if (snapshot.a.b.getChildCount() > 0) {
                        var index = 0
                        for (child in snapshot.c()) {
                            val user = child.f(UserFBModel::class.java) ?: continue
                            // Entries are placed from pageIndex onward. With pageIndex 20 and 25
                            // existing results, the first five overwrite slots 20 to 24 and the
                            // rest are appended. Entries that decode to null are skipped without
                            // advancing index.
                            if (host.results.size > host.pageIndex + index) {
                                host.results.set(host.pageIndex + index, user)
                            } else {
                                host.results.add(user)
                            }
                            index += 1
                        }
                        host.adapter.notifyDataSetChanged()
                        // hide the keyboard
                        val imm = host.getActivity()!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(host.inputName.getWindowToken(), 0)
                    } else {
                        // An empty result still refreshes the list, then moves focus back to the
                        // input so a new search can be typed.
                        host.adapter.notifyDataSetChanged()
                        // focus on input and show the keyboard
                        host.inputName.setFocusableInTouchMode(true)
                        host.inputName.requestFocus()
                        val imm = host.getActivity()!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.showSoftInput(host.inputName, InputMethodManager.SHOW_IMPLICIT)
                    }
                }
            }
        }
    }
}
