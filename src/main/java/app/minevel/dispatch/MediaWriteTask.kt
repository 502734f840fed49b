/*
 * Performs one media database write when invoked as a no-argument function, and kind selects which
 * write. Kind 0 inserts a mapped MediaTable row, kind 1 runs markDeletedStatement, kind 2 runs
 * likeStatement, and any other kind runs likeDeletedStatement. Every branch first asserts it is
 * not inside a suspending transaction. Each then wraps its write in a Room transaction that
 * commits only if the write returns without throwing. The statement branches release the acquired
 * statement in an outer finally, so it goes back to the DAO even when the transaction fails.
 */
package app.minevel.dispatch

import app.core.cache.FileUtils
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.data.localRoom.Table.MediaTable
import listeners.ModelMapper

class MediaWriteTask(
        private val owner: MediaLocalSource,
        private val media: Media,
        private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            // Insert the media as a new row
            0 -> {
                val dao = owner.dao
                val m2 = media
                // fileType is named in the set passed to mapTo and is then assigned explicitly
                // from the enum's name, so the column holds a string.
                val table = ModelMapper.mapTo(m2, MediaTable::class.java, FileUtils.singletonSet("fileType")) as MediaTable
                table.fileType = m2.fileType.name
                val database = dao.database
                // Room throws here if the caller is inside a suspending transaction, which this
                // blocking transaction cannot join.
                database.assertNotSuspendingTransaction()
                database.beginTransaction()
                try {
                    dao.insertAdapter.insert(table)
                    // Without this mark, endTransaction rolls back, so an exception from insert
                    // leaves no row behind.
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
            }
            // Update by media id, binding only the update date
            1 -> {
                val dao = owner.dao
                val m2 = media
                val id = m2.mediaId
                val date = m2.updateDate
                val database = dao.database
                database.assertNotSuspendingTransaction()
                val stmt = dao.markDeletedStatement
                // Placeholder 1 is the update date and placeholder 2 is the media id. A null is
                // bound as SQL NULL rather than skipped, so every slot is always filled.
                val status = stmt.acquire()
                if (date == null) {
                    status.bindNull(1)
                } else {
                    status.bindString(1, date)
                }
                if (id == null) {
                    status.bindNull(2)
                } else {
                    status.bindString(2, id)
                }
                // The outer finally releases the statement even if beginTransaction or the update
                // throws.
                try {
                    database.beginTransaction()
                    try {
                        status.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    stmt.release(status)
                }
            }
            // Update the like flag and update date
            2 -> {
                val dao = owner.dao
                val m2 = media
                val mediaId = m2.mediaId
                // The boolean flag is bound as 1 or 0 in placeholder 1, ahead of the update date
                // and the media id.
                val mediaLike = if (m2.mediaLike) 1 else 0
                val updateDate = m2.updateDate
                val database = dao.database
                database.assertNotSuspendingTransaction()
                val likeStatement = dao.likeStatement
                val status = likeStatement.acquire()
                status.bindLong(1, mediaLike.toLong())
                if (updateDate == null) {
                    status.bindNull(2)
                } else {
                    status.bindString(2, updateDate)
                }
                if (mediaId == null) {
                    status.bindNull(3)
                } else {
                    status.bindString(3, mediaId)
                }
                try {
                    database.beginTransaction()
                    try {
                        status.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    likeStatement.release(status)
                }
            }
            // Update the like flag, update date and deleted flag
            else -> {
                val dao = owner.dao
                val m2 = media
                val mediaId = m2.mediaId
                val mediaLike = if (m2.mediaLike) 1 else 0
                val updateDate = m2.updateDate
                val deleted = if (m2.deleted) 1 else 0
                val database = dao.database
                database.assertNotSuspendingTransaction()
                val likeDeletedStatement = dao.likeDeletedStatement
                // Placeholders are bound in the order like, like, update date, deleted, media id.
                // For example, a liked and deleted media binds 1, 1, its date, 1 and its id.
                val status = likeDeletedStatement.acquire()
                val l1 = mediaLike.toLong()
                status.bindLong(1, l1)
                status.bindLong(2, l1)
                if (updateDate == null) {
                    status.bindNull(3)
                } else {
                    status.bindString(3, updateDate)
                }
                // The deleted flag follows the same 1 or 0 encoding as the like flag.
                status.bindLong(4, deleted.toLong())
                if (mediaId == null) {
                    status.bindNull(5)
                } else {
                    status.bindString(5, mediaId)
                }
                try {
                    database.beginTransaction()
                    try {
                        status.executeUpdateDelete()
                        database.setTransactionSuccessful()
                    } finally {
                        database.endTransaction()
                    }
                } finally {
                    // The release is done here, outside the transaction, so the statement is
                    // returned whether the commit succeeds or not.
                    likeDeletedStatement.release(status)
                }
            }
        }
    }
}
