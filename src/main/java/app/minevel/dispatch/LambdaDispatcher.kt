package app.minevel.dispatch

import app.core.cache.FileUtils
import app.sync2.SyncModel
import app.sync2.SyncObserver
import com.ao.minevel.data.Entity.Divedata
import com.ao.minevel.data.Entity.Media
import com.ao.minevel.data.localRoom.Table.DiveDataTable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import listeners.ModelMapper
import repository.DataRepository
import repository.TimestampUtil

/**
 * The repositories' write lambdas, chosen by kind: 0 inserts a dive data row, 3 queues a sync row,
 * 17 ends a finished sync pass, 22 marks a dive data row deleted and 23 inserts a list of media.
 * owner and value are cast to the types the kind expects.
 */
class LambdaDispatcher(val kind: Int, val owner: Any, val value: Any?) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val dao = (owner as DiveDataRepository).dao
                val diveData = value as Divedata
                // The type is left out of the mapping and stored as the enum's name.
                val table = ModelMapper.mapWith(diveData, DiveDataTable::class.java, FileUtils.singletonSet("diveDataType")) as DiveDataTable
                table.diveDataType = diveData.diveDataType.name
                val db = dao.database
                db.assertNotSuspendingTransaction()
                db.beginTransaction()
                try {
                    dao.insertAdapter.insert(table)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
            3 -> {
                val dao = (owner as ModelBinder).holder
                val model = value as SyncModel
                val table = SyncTable(model.time, model.userId, model.pk, model.type.name)
                val db = dao.database
                db.assertNotSuspendingTransaction()
                db.beginTransaction()
                try {
                    dao.insertAdapter.insert(table)
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
            }
            17 -> {
                // The diving status is up to date, so the pass is over: its scope is cancelled
                // unless a stop already ended it.
                val observer = value as SyncObserver
                if (!observer.stopped) {
                    (owner as CoroutineScope).cancel()
                }
            }
            22 -> {
                val repository = owner as DataRepository
                val source = repository.dao as DiveDataRepository
                val updateDate = TimestampUtil.currentTimestamp(repository)
                source.execute { DiveRepositoryTask(source, value as String, 0, updateDate).invoke() }
            }
            else -> {
                val repository = owner as DataRepository
                val source = repository.dao as MediaLocalSource
                for (media in value as List<*>) {
                    source.saveMedia(media as Media)
                }
            }
        }
    }
}
