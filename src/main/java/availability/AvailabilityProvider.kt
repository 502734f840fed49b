/*
 * Turns a ConnectionResult code from checkAvailability into a dialog the user can read:
 * errorDialog picks a fixed English message for the code and wraps it in a plain alert. The
 * companion keeps one shared instance.
 */
package availability

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import com.google.android.gms.common.ConnectionResult

/** The availability check plus the dialog that tells the user what is wrong with Play services. */
class AvailabilityProvider : AvailabilityChecker() {

    /** A dialog describing errorCode, or null for SUCCESS. */
    fun errorDialog(
        activity: Activity,
        errorCode: Int,
        requestCode: Int,
        cancelListener: DialogInterface.OnCancelListener?
    ): Dialog? {
        if (errorCode == ConnectionResult.SUCCESS) return null
        // A code with no message of its own falls to the generic text: errorCode 42 gives "Google
        // Play services is not available (error 42)."
        val message = when (errorCode) {
            ConnectionResult.SERVICE_MISSING -> "This app needs Google Play services, which is missing from your phone."
            ConnectionResult.SERVICE_UPDATING -> "Google Play services is updating."
            ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED -> "This app needs a newer version of Google Play services."
            ConnectionResult.SERVICE_DISABLED -> "This app needs Google Play services, which is disabled."
            else -> "Google Play services is not available (error $errorCode)."
        }
        // The OK button has no listener, so it only dismisses the dialog; cancelListener runs on a
        // cancel such as the back key, not on OK.
        return AlertDialog.Builder(activity)
            .setMessage(message)
            .setOnCancelListener(cancelListener)
            .setPositiveButton(android.R.string.ok, null)
            .create()
    }

    companion object {
        @JvmField
        val instance: AvailabilityProvider = AvailabilityProvider()
    }
}
