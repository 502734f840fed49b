/*
 * Runs one profile action, picked by index, on the ProfileFragment. Index 0 logs out. Index 1
 * confirms a change with a toast and closes the logbookAdapter dialog. Any other value clears the
 * universal serial, its first registration time and the housing mode, saves them, and shows the
 * restore row again. The events value tells observers which path ran: true after logout, false
 * after the reset.
 */
package app.profile

import android.view.View
import android.widget.Toast
import com.ao.minevel.R
import app.api.RetrofitHolder
import app.glide.MediaPaths
import app.units.AppUtils
import com.ao.minevel.data.Entity.ConfigDatas
import com.ao.minevel.data.Entity.Define
import com.ao.minevel.data.Entity.Housing
import com.ao.minevel.data.localRoom.Helper.AppDatabase
import com.ao.minevel.server.LoginBlocUserModel
import io.reactivex.functions.Action
import listeners.ModelMapper
import java.util.HashMap
import repository.ConfigRepository

class DialogAction(private val fragment: ProfileFragment, private val i: Int) : Action {
    override fun run() {
        when (i) {
            0 -> {
                // log out: clear the session, local data and stored login state
                fragment.handler.removeCallbacksAndMessages(null)
                fragment.stopTimer()
                fragment.freeTryTimer = null
                RetrofitHolder.setUp(HashMap())
                ModelMapper.save(LoginBlocUserModel(), true)
                AppDatabase.getInstance(fragment.context!!).initialize()
                // reload must follow the email change so paths use the logged-out value.
                MediaPaths.userEmail = Define.LOGOUT_USER_EMAIL; MediaPaths.reload()
                fragment.user = null
                fragment.config = null
                AppUtils.saveGlobalBoolean(fragment.context!!, "startLoginFlow", false)
                AppUtils.saveFreeTryHousing(fragment.context!!, "")
                fragment.viewModel!!.events.setValue(true)
            }
            1 -> {
                Toast.makeText(fragment.context, fragment.resources.getString(R.string.universal_change_success), Toast.LENGTH_LONG).show()
                fragment.logbookAdapter.dismiss()
            }
            else -> {
                // config must be non-null here, or !! throws before anything is saved.
                fragment.config!!.apply {
                    universalFirstRegistMillisecond = 0
                    universalSerial = ""
                    housingMode = Housing.NON_SELECTED
                }
                // The key array names exactly the three fields changed above, so only those are
                // written.
                ConfigRepository.getInstance().updateConfigDatas(fragment.config!!,
                    arrayOf(ConfigDatas.UNIVERSAL_PRO_FIRST_REGIST_MILLISECOND, ConfigDatas.UNIVERSAL_PRO_SERIAL, ConfigDatas.HOUSING_MODE))
                fragment.universalSerialLayout!!.setExpanded(false,true)
                fragment.restoreRow!!.setVisibility(View.VISIBLE)
                fragment.viewModel!!.events.setValue(false)
                fragment.logbookAdapter.dismiss()
            }
        }
    }
}
