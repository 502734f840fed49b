package app.sync2

import app.functions.Producer

/**
 * Where sync rows (SyncModel: user, type, pk, time) go: the local sync table (ModelBinder) or the
 * upload batch (LiveDataLookup). bindModel stores one row; insert and post are the forms the sync
 * tasks call.
 */
interface SyncInserter {
    fun execute(producer: Producer)

    fun bindModel(model: SyncModel)

    /** Stores the row (same as bindModel). */
    fun insert(model: SyncModel) {
        bindModel(model)
    }

    /**
     * Runs a sync step right away, so its writes are in place before the pass counts the entry as
     * done (the steps only queue their database work).
     */
    fun post(task: () -> Any?) {
        task()
    }
}
