package app.minevel.dispatch

import com.ao.minevel.data.localRoom.Helper.AppDatabase
import com.ao.minevel.ui.base.MinevelApplication
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Base of the local sources: gives each its Room DAO and runs its write tasks, in order on one
 * background thread when async is set, otherwise right away on the caller's thread.
 */
open class BaseExecutor(val async: Boolean) {

    /** The DAO of the table this source works on. */
    fun obtainDao(): Any {
        val db = AppDatabase.getInstance(MinevelApplication.context())
        return when (this) {
            is DiveDataRepository -> db.logbookDao()
            is LogbookRepository -> db.diveDataDao()
            is MediaLocalSource -> db.tripDao()
            is MediaUploadPresenter -> db.syncDao()
            is ModelBinder -> db.mediaDao()
            else -> throw IllegalStateException("No DAO for " + javaClass.name)
        }
    }

    fun g(): Any = obtainDao()

    fun createDao(): Any = obtainDao()

    open fun execute(task: () -> Any?) {
        if (async) writer.execute { task() } else task()
    }

    fun h(task: () -> Unit) = execute(task)

    fun submit(task: () -> Unit) = execute(task)

    companion object {
        private val writer: ExecutorService = Executors.newSingleThreadExecutor()
    }
}
