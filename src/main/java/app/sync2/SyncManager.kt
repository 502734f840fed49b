/*
 * Gives the app one shared sync entry point: runSync passes this manager and the callback to the
 * lookup's userSyncData on a GlobalScope IO coroutine, and execute runs its task inline on the
 * caller's thread.
 */
package app.sync2

import app.functions.Producer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import listeners.LiveDataLookup
import app.minevel.dispatch.ModelBinder

class SyncManager(val firebase: LiveDataLookup, private val room: ModelBinder) {

    fun runSync(callback: Producer) {
        GlobalScope.launch(Dispatchers.IO) {
            firebase.userSyncData(this@SyncManager, callback)
        }
    }

    /** Runs a write at once on the caller's thread (DiveTracker's batch of dive points). */
    fun execute(task: () -> Unit) {
        task()
    }

    companion object {
        @Volatile private var instance: SyncManager?=null
        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, so
         * only the first caller's firebase and room are kept and later arguments are ignored.
         */
        fun getInstance(firebase: LiveDataLookup, room: ModelBinder) : SyncManager{
            return instance ?:
            synchronized(this) {
                instance ?: SyncManager(firebase, room).also { instance = it }
            }
        }
    }
}
