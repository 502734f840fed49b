package userdata.sync

import app.context.AppContextHolder
import app.sync3.RenewalDatabase
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import progression.ProgressionStep

/**
 * Answer to reading the user's firstConnectDate for a paired mini. The mini's entry gets date as
 * recentUsedDate, and also as firstConnectDate when none was stored yet. holder is the
 * application-context holder that keeps the database client alive.
 */
class UserInfoCallback(
    val holder: AppContextHolder,
    val deviceAddress: String?,
    val date: String
) : ProgressionStep() {

    override fun onDataChange(snapshot: DataSnapshot) {
        val address = deviceAddress ?: return
        val values = HashMap<String, Any?>()
        // b() tells whether a value is stored at the path.
        if (!snapshot.b()) {
            values["firstConnectDate"] = date
        }
        values["recentUsedDate"] = date
        RenewalDatabase.updateAt(arrayOf("user", ":uid", "miniList", address), values)
    }

    override fun onCancelled(error: DatabaseError) {
    }
}
