/*
 * Waits until the server and local lists are loaded, then compares them by primary key. Local
 * records start as inserts and server records as deletes; records on both sides are settled by
 * timestamp, and the two maps go with the server list to DataSyncTask on the main dispatcher.
 */
package app.sync2

import app.minevel.dispatch.DiveRepositoryTask
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ListDiffCoroutine(
    val latch: CountDownLatch?,
    val owner: ErrorHandler,
    val serverList: Ref.ObjectRef<Any?>,
    val localList: Ref.ObjectRef<Any?>,
    val force: Boolean,
    val state: ImageListener?
) {
    suspend fun invoke(scope: CoroutineScope) {
        // Blocks the calling thread until every loader has counted down, so both holders are
        // filled; a stop request made meanwhile is honoured just after.
        latch!!.await()
        if (owner.stopped) {
            return
        }
        val serverValue = serverList.element
        // A null server list is reported as NETWORK_ERROR when a listener is set; either way
        // nothing is synced.
        if (serverValue == null) {
            val listener = owner.resultListener
            if (listener != null) {
                listener.onResult(SyncResult.NETWORK_ERROR)
                return
            }
            return
        }
        val server = serverValue as List<SyncableModel>
        val local = localList.element as List<SyncableModel>
        val toDelete: MutableMap<String, SyncableModel> = HashMap()
        val toInsert: MutableMap<String, SyncableModel> = HashMap()
        for (dive in server) {
            toDelete[dive.primaryKey] = dive
        }
        for (dive in local) {
            toInsert[dive.primaryKey] = dive
        }
        // Drop entries present on both sides, keeping only the side with the newer timestamp
        for (dive in local) {
            val localEntity = toDelete[dive.primaryKey] ?: continue
            // Here localEntity is the server copy: server stamp 5 against local 7 keeps only the
            // local insert, and equal stamps drop both.
            if (localEntity.timestamp < dive.timestamp) {
                toDelete.remove(localEntity.primaryKey)
            } else if (localEntity.timestamp == dive.timestamp) {
                toInsert.remove(localEntity.primaryKey)
                toDelete.remove(dive.primaryKey)
            } else {
                toInsert.remove(dive.primaryKey)
            }
        }
        val insertTask = DiveRepositoryTask(owner, toInsert, 5, scope)
        val insertSize = toInsert.size
        val deleteSize = toDelete.size
        val inserts = toInsert
        val deletes = toDelete
        val serverItems = server
        val forced = force
        val listenerState = state
        val task = insertTask
        GlobalScope.launch(Dispatchers.Main) { DataSyncTask(forced, listenerState, inserts, deletes, serverItems, owner, task) }
    }
}
