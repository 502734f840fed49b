/*
 * Writes one Logbook to the local database for LogbookRepository, with arity choosing the write.
 * Arity 0 inserts the whole row; 1 to 4 update the cover image, location, dive statistics or image
 * count; any other value updates the like flag. Each update reads the needed fields, binds them to
 * the DAO's pooled statement in placeholder order, with null strings bound as SQL NULL, and runs
 * the statement inside a transaction. Every branch first calls assertNotSuspendingTransaction, so
 * a call from inside a suspending Room transaction fails.
 */
package app.minevel.dispatch

import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.localRoom.Table.LogbookTable
import listeners.ModelMapper
import app.core.cache.FileUtils

/**
 * The logbook is read when invoke runs, not at construction, so changes made to it before the
 * executor runs the task are the ones written.
 */
class LogbookUpdateTask(val repository: LogbookRepository, val logbook: Logbook, val arity: Int) : () -> Unit {
    override fun invoke() {
        val dao = repository.dao
        when (arity) {
            0 -> {
                // logbookType is left out of the field copy and stored as the enum's name on the
                // next line.
                val table = ModelMapper.mapWith(logbook, LogbookTable::class.java, FileUtils.singletonSet("logbookType")) as LogbookTable
                table.logbookType = logbook.logbookType.name
                val db = dao.database
                db.assertNotSuspendingTransaction()
                // If the adapter throws, setTransactionSuccessful is skipped and endTransaction
                // rolls the insert back, so no partial row remains.
                db.beginTransaction()
                try {
                    dao.insertAdapter.insert(table)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
            1 -> {
                val logId = logbook.logId
                val coverImgFileName = logbook.coverImgFileName
                val updateDate = logbook.updateDate
                val db = dao.database
                db.assertNotSuspendingTransaction()
                val updateCoverImageStatement = dao.coverImageStatement
                val statement = updateCoverImageStatement.acquire()
                // The bind order of cover image, update date and logId must match the placeholder
                // order of coverImageStatement.
                if (coverImgFileName == null) statement.bindNull(1) else statement.bindString(1, coverImgFileName)
                if (updateDate == null) statement.bindNull(2) else statement.bindString(2, updateDate)
                if (logId == null) statement.bindNull(3) else statement.bindString(3, logId)
                // The outer finally releases the statement back to the DAO even when the update
                // throws, so it can be acquired again later.
                try {
                    db.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } finally {
                    updateCoverImageStatement.release(statement)
                }
            }
            2 -> {
                val logId = logbook.logId
                val latitude = logbook.latitude
                val longitude = logbook.longitude
                val fullLocation = logbook.fullLocation
                val majorLocation = logbook.majorLocation
                val nationCode = logbook.nationCode
                val updateDate = logbook.updateDate
                val db = dao.database
                db.assertNotSuspendingTransaction()
                val updateLocationStatement = dao.locationStatement
                val statement = updateLocationStatement.acquire()
                // Latitude and longitude are bound as doubles with no null check, while the three
                // location strings and the date may be null.
                statement.bindDouble(1, latitude)
                statement.bindDouble(2, longitude)
                if (fullLocation == null) statement.bindNull(3) else statement.bindString(3, fullLocation)
                if (majorLocation == null) statement.bindNull(4) else statement.bindString(4, majorLocation)
                if (nationCode == null) statement.bindNull(5) else statement.bindString(5, nationCode)
                if (updateDate == null) statement.bindNull(6) else statement.bindString(6, updateDate)
                if (logId == null) statement.bindNull(7) else statement.bindString(7, logId)
                try {
                    db.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } finally {
                    updateLocationStatement.release(statement)
                }
            }
            3 -> {
                val logId = logbook.logId
                val endDate = logbook.endDate
                val divingTime = logbook.divingTime
                val maxDepth = logbook.maxDepth
                val avgTemp = logbook.avgTemp
                val bottomTemp = logbook.bottomTemp
                val updateDate = logbook.updateDate
                val db = dao.database
                db.assertNotSuspendingTransaction()
                val updateDiveDataStatement = dao.diveStatsStatement
                val statement = updateDiveDataStatement.acquire()
                // Depth and temperatures are widened to double and divingTime to long. The bind
                // order of maxDepth, bottomTemp and avgTemp differs from the order the fields were
                // read in, and it must follow the statement's placeholders.
                statement.bindDouble(1, maxDepth.toDouble())
                statement.bindDouble(2, bottomTemp.toDouble())
                statement.bindDouble(3, avgTemp.toDouble())
                statement.bindLong(4, divingTime.toLong())
                if (endDate == null) statement.bindNull(5) else statement.bindString(5, endDate)
                if (updateDate == null) statement.bindNull(6) else statement.bindString(6, updateDate)
                if (logId == null) statement.bindNull(7) else statement.bindString(7, logId)
                try {
                    db.beginTransaction()
                    try {
                        statement.executeUpdateDelete()
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                    }
                } finally {
                    updateDiveDataStatement.release(statement)
                }
            }
            4 -> {
                val logId = logbook.logId
                val imgCount = logbook.imgCount
                val updateDate = logbook.updateDate
                val db = dao.database
                db.assertNotSuspendingTransaction()
                val updateMediaCountStatement = dao.imgCountStatement
                val statement = updateMediaCountStatement.acquire()
                // The count is widened to long for binding, and the date and logId follow in
                // placeholders 2 and 3.
                statement.bindLong(1, imgCount.toLong())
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
                    updateMediaCountStatement.release(statement)
                }
            }
            else -> {
                val logId = logbook.logId
                // SQLite has no boolean type, so the like flag is bound as an integer: true binds
                // 1 and false binds 0.
                val logLike = if (logbook.logLike) 1 else 0
                val updateDate = logbook.updateDate
                val db = dao.database
                db.assertNotSuspendingTransaction()
                val updateLikeStatement = dao.likeStatement
                val statement = updateLikeStatement.acquire()
                statement.bindLong(1, logLike.toLong())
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
                    updateLikeStatement.release(statement)
                }
            }
        }
    }
}
