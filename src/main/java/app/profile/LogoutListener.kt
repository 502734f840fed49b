/*
 * Logs the user out from the settings screen. It shows the progress bar and sends the user and
 * device ids in a request whose reply comes back to a new instance of this class. Without a device
 * id, logout happens locally right away.
 */
package app.profile

import android.content.Context
import android.telephony.TelephonyManager
import android.view.View
import android.widget.Toast
import com.ao.minevel.R
import com.ao.minevel.ui.feature.setting.SettingActivity
import app.sync3.RenewalDatabase
import dialog.DialogListener
import network.HttpTask
import network.LogoutCallback

class LogoutListener(
    @JvmField val activity: SettingActivity
) : LogoutCallback, DialogListener {

    override fun logout() {
        this.activity.findViewById<View>(R.id.progressBar).visibility = View.VISIBLE

        with (this.activity) {
            // A fresh LogoutListener for the same activity is the request's callback, so
            // onLogoutResult runs on that instance.
            val task = HttpTask(applicationContext,
                System.getProperty("minevel.functions.url", "https://functions.example/") + "log_out",
                LogoutListener(this))
            val tm = getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            try {
                // Reading the device id can throw SecurityException without phone-state
                // permission; that failure, any other exception, or a null id falls back to local
                // logout with no request sent.
                val deviceId = tm.deviceId
                if ( null != deviceId ) {
                    val uid = RenewalDatabase.currentUser.A0()
                    task.execute("userID", uid, "deviceUUID", deviceId)
                } else {
                    SettingActivity.logout(this)
                }
            } catch (e: SecurityException) {
                SettingActivity.logout(this)
            } catch (e: Exception) {
                SettingActivity.logout(this)
            }
        }
    }

    /**
     * Called when the logout http request is completed.
     */
    override fun onLogoutResult(result: String) =
        with(this.activity) {
            // Only the exact reply "OK" logs out; any other text shows the error toast and keeps
            // the session, and the progress bar is hidden either way.
            if ( result.equals("OK")) {
                SettingActivity.logout(this)
            } else {
                Toast.makeText(this, getString(R.string.log_out_error), Toast.LENGTH_LONG).show()
            }
            findViewById<View>(R.id.progressBar).visibility = View.INVISIBLE
        }

    /**
     * Cancelling the dialog does nothing.
     */
    override fun onCancelClick() = Unit
}
