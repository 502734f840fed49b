package repository

import support.LogLocalDataSource

/**
 * Access to the stored logs: one instance for the app, whose data source is the Room logs table.
 */
class LogRepository private constructor(val dataSource: LogLocalDataSource) {

    companion object {
        @Volatile
        private var instance: LogRepository? = null

        @JvmStatic
        fun getInstance(): LogRepository {
            instance?.let { return it }
            return synchronized(this) {
                instance ?: LogRepository(LogLocalDataSource()).also { instance = it }
            }
        }
    }
}
