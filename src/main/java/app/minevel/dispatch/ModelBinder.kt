/*
 * Runs each Producer in a coroutine on the IO dispatcher and passes each SyncModel to submit as a
 * kind-3 LambdaDispatcher.
 */
package app.minevel.dispatch

import app.functions.Producer
import app.sync2.SyncInserter
import app.sync2.SyncModel
import dispatch.MediaDao
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ModelBinder(useMainThread: Boolean) :
    BaseExecutor(useMainThread), SyncInserter {
    val holder = createDao() as MediaDao

    override fun execute(producer: Producer) {
        // GlobalScope ties the coroutine to no lifetime, so it is not cancelled with this binder.
        GlobalScope.launch(Dispatchers.IO) {
            producer.invoke()
        }
    }

    override fun bindModel(model: SyncModel) {
        submit(
            LambdaDispatcher(
                3,
                this,
                model
            )
        )
    }
}
