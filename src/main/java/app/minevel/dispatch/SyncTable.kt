/*
 * Data record of time, userId, pk and type whose hand-written equals, hashCode and toString all
 * cover these four fields.
 */
package app.minevel.dispatch

import model.Identifiable

data class SyncTable(
    var time: Long,
    var userId: String,
    var pk: String,
    var type: String
) : Identifiable {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SyncTable) return false
        if (userId != other.userId) return false
        if (pk != other.pk) return false
        if (type != other.type) return false
        if (time != other.time) return false
        return true
    }

    /**
     * Hashes the same four fields that equals compares, so equal records get equal hash codes.
     */
    override fun hashCode(): Int {
        var result = userId.hashCode()
        result = 31 * result + pk.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + time.hashCode()
        return result
    }
    override fun toString(): String = "SyncTable(" +
        "userId=$userId, pk=$pk, " +
        "type=$type, time=$time)"
}
