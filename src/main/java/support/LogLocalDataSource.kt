package support

import app.dive.dao.LogDao
import com.ao.minevel.data.localRoom.Helper.AppDatabase
import com.ao.minevel.ui.base.MinevelApplication

/**
 * The local (Room) source of logs; logDao queries and writes the logs table.
 */
class LogLocalDataSource {
    val logDao: LogDao = AppDatabase.getInstance(MinevelApplication.context()).diveDataDao()
}
