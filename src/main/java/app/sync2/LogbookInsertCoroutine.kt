/*
 * Saves incoming logbooks to the Room table, releases the latch after the write, then refreshes
 * each logbook's colour graph in the background.
 */
package app.sync2

import androidx.room.CoroutinesRoom
import com.ao.minevel.data.Entity.Logbook
import com.ao.minevel.data.localRoom.Table.LogbookTable
import app.minevel.dispatch.LogbookRepository
import db.DaoCallable
import java.util.concurrent.CountDownLatch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import listeners.ModelMapper

class LogbookInsertCoroutine(
    val logbooks: List<Logbook>?,
    val latch: CountDownLatch?,
    val repository: LogbookRepository?,
    val owner: SyncObserver
) {
    suspend fun invoke(scope: CoroutineScope) {
        if (logbooks != null) {
            val roomLogbooks = ArrayList<LogbookTable>(logbooks.size)
            for (logbook in logbooks) {
                // logbookType is left out of the generic copy and set on the next line as the
                // enum's name, since the table field is a string.
                val logbookTable = ModelMapper.convert<LogbookTable>(logbook, LogbookTable::class.java, setOf("logbookType"))
                logbookTable.logbookType = logbook.logbookType.name
                roomLogbooks.add(logbookTable)
            }
            val dao = repository!!.dao
            // The true flag runs the DAO call inside a transaction, and execute suspends until it
            // completes.
            CoroutinesRoom.execute(dao.database, true, DaoCallable(0, dao, roomLogbooks))
        }
        // Counted down even when logbooks is null, so waiters are not left blocked.
        latch!!.countDown()
        val foreground = logbooks
        GlobalScope.launch(Dispatchers.IO) {
            // each log's colour graph is stored (or drawn again), one by one
            foreground?.forEach { SyncObserver.syncColorGraph(owner, it) }
        }
    }
}
