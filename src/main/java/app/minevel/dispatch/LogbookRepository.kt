/*
 * Saves a logbook by handing the executor inherited from BaseExecutor a LogbookUpdateTask with
 * arity 0, which is the insert branch.
 */
package app.minevel.dispatch

import app.dive.dao.LogDao
import com.ao.minevel.data.Entity.Logbook
import repository.ValueStore

class LogbookRepository(isUserCase: Boolean) : BaseExecutor(isUserCase), ValueStore {
    val dao = obtainDao() as LogDao
    override fun save(logbook: Logbook) {
        execute(LogbookUpdateTask(this, logbook, 0))
    }
}
