/*
 * One sync-table row, naming what changed (type and key pk), for which user and when, with value
 * equality over all four fields.
 */
package app.sync2

import com.ao.minevel.data.Entity.LOGOUT_USER_ID
import model.Identifiable
import session.UserSession

class SyncModel : Identifiable {

    /**
     * Read from the session when the object is built; with no logged-in user it falls back to
     * LOGOUT_USER_ID.
     */
    var userId: String = UserSession.currentUserModel()?.userId ?: LOGOUT_USER_ID
    var type: SyncDataType = SyncDataType.user
    var pk: String = ""
    var time: Long = 0L

    override fun toString(): String {
        return "SyncModel(userId=$userId, type=$type, pk=$pk, time=$time)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyncModel) return false

        if (userId != other.userId) return false
        if (type != other.type) return false
        if (pk != other.pk) return false
        if (time != other.time) return false

        return true
    }

    /**
     * Uses the same four fields as equals; since they are vars, changing one after storing the
     * model in a hashed collection leaves it under the old hash.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + pk.hashCode()
        result = 31 * result + time.hashCode()
        return result
    }
}
