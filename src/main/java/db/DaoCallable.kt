package db

import app.dive.dao.LogDao
import java.util.concurrent.Callable

/**
 * Write job run by Room's coroutine executor; kind 0 inserts (or replaces) a list of logs rows in
 * one transaction.
 */
class DaoCallable(private val kind: Int, private val dao: LogDao, private val rows: List<Any?>) : Callable<Unit> {

    override fun call() {
        val database = dao.database
        database.beginTransaction()
        try {
            dao.insertAdapter.insert(rows)
            database.setTransactionSuccessful()
        } finally {
            database.endTransaction()
        }
    }
}
