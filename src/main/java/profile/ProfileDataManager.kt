package profile

import android.content.Context
import app.profile.ProfileScreen
import com.ao.minevel.ui.feature.setting.AnalyticsActivity
import userdata.sync.UserSummary
import userdata.sync.UserSyncManager

/**
 * AnalyticsActivity's store of the users read for the export: the entered limit is its input
 * field, the users read show in countText and the users listed in statusText.
 */
class ProfileDataManager(context: Context, val activity: AnalyticsActivity) : UserSyncManager(), ProfileScreen {
    var requestCount = 0
    override val usersInHousingMode =
        ProfileScreen.UserCounts(activity.inputField!!, activity.countText!!, activity.statusText!!)
    val summaries get() = users

    init {
        UserSummary.appContext = context.applicationContext
    }

    fun clear() = reset()

    /** data.csv was written to path. */
    fun onDataSaved(path: String) {
        activity.statusText!!.text = path
    }
}
