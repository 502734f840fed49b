package app.debugui.search

import progression.ProgressionStep
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import userdata.sync.UserSyncManager

/**
 * Listener of one user-search query. The answer goes on to next, unless the search was reset in
 * the meantime (manager.users cleared), in which case it is dropped.
 */
class SearchQueryListener(
    private val next: ProgressionStep,
    private val manager: UserSyncManager
) : ProgressionStep() {

    override fun onDataChange(snapshot: DataSnapshot) {
        if (manager.users == null) return
        next.onDataChange(snapshot)
    }

    override fun onCancelled(error: DatabaseError) {
        next.onCancelled(error)
    }
}
