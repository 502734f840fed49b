/*
 * Handles clicks on the sync consent screen: type 0 goes on to migration once all consents are
 * given, type 1 opens the terms URL, and any other type opens the privacy URL.
 */
package app.ui.consent

import android.content.Intent
import android.view.View
import android.widget.Toast
import com.ao.minevel.ui.feature.migrationAws.MigrationActivity
import com.ao.minevel.ui.sync.SyncConsentActivity

class ConsentClickListener(
    private val activity: SyncConsentActivity,
    private val type: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            // Switches are checked in the order A, D, C, and only the first unchecked one gets a
            // toast, so the user is told about one missing consent at a time.
            0 -> if (!activity.binding.mSwitchA.isChecked)
                Toast.makeText(activity, "Please Read and Accept Privacy policy", Toast.LENGTH_SHORT).show()
            else if (!activity.binding.mSwitchD.isChecked)
                Toast.makeText(activity, "Please Read and Accept Terms Of Policy", Toast.LENGTH_SHORT).show()
            else if (!activity.binding.mSwitchC.isChecked)
                Toast.makeText(activity, "Please Accept Sync Data From 2.0 to 3.0", Toast.LENGTH_SHORT).show()
            else activity.startActivity(Intent(activity, MigrationActivity::class.java))
            1 -> activity.showUrlDialog(activity.termsUrl)
            else -> activity.showUrlDialog(activity.privacyUrl)
        }
    }
}
