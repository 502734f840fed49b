/*
 * Runs one logbook write, chosen by an integer opcode, against the LogbookRepository that the
 * owning DataRepository exposes as dao. Opcodes 1, 3, 6 and any unlisted value build a Room update
 * by hand: they acquire a shared statement, bind the Logbook's fields by position, execute it
 * inside a transaction, then release it. Opcodes 2, 4, 5, 7 and 8 instead pass a LogbookUpdateTask
 * with a different code to repo.execute, and opcodes 0 and 9 call repo.save. The action returns
 * nothing and reports no row count, so callers cannot tell whether any row matched.
 */
package repository

import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import androidx.sqlite.db.SupportSQLiteStatement
import com.ao.minevel.data.Entity.Logbook
import app.minevel.dispatch.LogbookRepository
import app.minevel.dispatch.LogbookUpdateTask

class LogbookAction(
    private val owner: DataRepository,
    private val logbook: Logbook,
    private val opcode: Int,
) : () -> Unit {
    override fun invoke() {
        // Delegating opcodes are renumbered for LogbookUpdateTask: 2 becomes 1, 4 becomes 2, 5
        // becomes 3, 7 becomes 4 and 8 becomes 5, so opcode 7 runs LogbookUpdateTask(repo,
        // logbook, 4).
        when (opcode) {
            // Writes the four breath-hold records and updateDate, with logId bound last, in the
            // order that maxDepthStatement's placeholders expect.
            3 -> {
                val repo = owner.dao as LogbookRepository
                val logId = logbook.logId
                val maxDepth = logbook.maxDepth
                val maxDepthBreathHoldTime = logbook.maxDepthBreathHoldTime
                val maxBreathHoldTime = logbook.maxBreathHoldTime
                val maxBreathHoldDepth = logbook.maxBreathHoldDepth
                val updateDate = logbook.updateDate
                val dao = repo.dao
                val db: RoomDatabase = dao.database
                // Room throws here if a suspending (coroutine) transaction is active, because this
                // blocking write would not join it.
                db.assertNotSuspendingTransaction()
                val update: SharedSQLiteStatement = dao.maxDepthStatement
                // acquire hands out the DAO's shared compiled statement, or a fresh one if that
                // statement is busy, so the outer finally must release it even when the update
                // throws.
                val statement: SupportSQLiteStatement = update.acquire()
                // Depths are widened to Double and times to Long because SQLite binds only these
                // numeric types. Indexes are 1-based and must match the placeholder order.
                statement.bindDouble(1, maxDepth.toDouble())
                statement.bindLong(2, maxDepthBreathHoldTime.toLong())
                statement.bindLong(3, maxBreathHoldTime.toLong())
                statement.bindDouble(4, maxBreathHoldDepth.toDouble())
                // A null updateDate or logId binds SQL NULL instead of throwing.
                if (updateDate == null) statement.bindNull(5) else statement.bindString(5, updateDate)
                if (logId == null) statement.bindNull(6) else statement.bindString(6, logId)
                try {
                    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and
                    // endTransaction rolls the update back.
                    db.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } finally {
                    update.release(statement)
                }
            }
            5 -> {
                val repo = owner.dao as LogbookRepository
                repo.execute(LogbookUpdateTask(repo, logbook, 3))
            }
            // Follows the same pattern as opcode 3 for the colour graph image: it binds the file
            // name, the Base64 data and updateDate, then logId at index 4.
            6 -> {
                val repo = owner.dao as LogbookRepository
                val logId = logbook.logId
                val colorGraphImgFileName = logbook.colorGraphImgFileName
                val colorGraphImgBase64Data = logbook.colorGraphImgBase64Data
                val updateDate = logbook.updateDate
                val dao = repo.dao
                val db: RoomDatabase = dao.database
                db.assertNotSuspendingTransaction()
                val update: SharedSQLiteStatement = dao.colorGraphStatement
                val statement: SupportSQLiteStatement = update.acquire()
                if (colorGraphImgFileName == null) statement.bindNull(1) else statement.bindString(1, colorGraphImgFileName)
                if (colorGraphImgBase64Data == null) statement.bindNull(2) else statement.bindString(2, colorGraphImgBase64Data)
                if (updateDate == null) statement.bindNull(3) else statement.bindString(3, updateDate)
                if (logId == null) statement.bindNull(4) else statement.bindString(4, logId)
                try {
                    db.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } finally {
                    update.release(statement)
                }
            }
            7 -> {
                val repo = owner.dao as LogbookRepository
                repo.execute(LogbookUpdateTask(repo, logbook, 4))
            }
            4 -> {
                val repo = owner.dao as LogbookRepository
                repo.execute(LogbookUpdateTask(repo, logbook, 2))
            }
            2 -> {
                val repo = owner.dao as LogbookRepository
                repo.execute(LogbookUpdateTask(repo, logbook, 1))
            }
            8 -> {
                val repo = owner.dao as LogbookRepository
                repo.execute(LogbookUpdateTask(repo, logbook, 5))
            }
            // Soft delete: the row is kept and only its deleted flag is set, with updateDate and
            // logId bound at indexes 2 and 3.
            1 -> {
                val repo = owner.dao as LogbookRepository
                val logId = logbook.logId
                val updateDate = logbook.updateDate
                val dao = repo.dao
                val db: RoomDatabase = dao.database
                db.assertNotSuspendingTransaction()
                val update: SharedSQLiteStatement = dao.markDeletedStatement
                val statement: SupportSQLiteStatement = update.acquire()
                // First parameter is the deleted flag
                statement.bindLong(1, 1)
                if (updateDate == null) statement.bindNull(2) else statement.bindString(2, updateDate)
                if (logId == null) statement.bindNull(3) else statement.bindString(3, logId)
                try {
                    db.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } finally {
                    update.release(statement)
                }
            }
            // Opcodes 0 and 9 both save the whole logbook through the repository.
            0 -> {
                val repo = owner.dao as LogbookRepository
                repo.save(logbook)
            }
            9 -> {
                val repo = owner.dao as LogbookRepository
                repo.save(logbook)
            }
            else -> {
                // Any opcode not listed above, including negative values, updates the like flag,
                // deleted flag, majorLocation, nationCode and updateDate for logId.
                val repo = owner.dao as LogbookRepository
                val logId = logbook.logId
                // Booleans become 1 or 0 because SQLite has no boolean type; for example, logLike
                // true with deleted false binds 1 and 0.
                val logLike = if (logbook.logLike) 1L else 0L
                val deleted = if (logbook.deleted) 1L else 0L
                val majorLocation = logbook.majorLocation
                val nationCode = logbook.nationCode
                val updateDate = logbook.updateDate
                val dao = repo.dao
                val db: RoomDatabase = dao.database
                db.assertNotSuspendingTransaction()
                val update: SharedSQLiteStatement = dao.likeDeletedStatement
                val statement: SupportSQLiteStatement = update.acquire()
                statement.bindLong(1, logLike)
                statement.bindLong(2, deleted)
                if (majorLocation == null) statement.bindNull(3) else statement.bindString(3, majorLocation)
                if (nationCode == null) statement.bindNull(4) else statement.bindString(4, nationCode)
                if (updateDate == null) statement.bindNull(5) else statement.bindString(5, updateDate)
                if (logId == null) statement.bindNull(6) else statement.bindString(6, logId)
                try {
                    db.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } finally {
                    update.release(statement)
                }
            }
        }
    }
}
