/*
 * Shared do-nothing callback: invoking it or createExecution has no effect.
 */
package app.sync2

import callback.Producer

object UnitNoOpFunction : Function0<Unit>, Producer {
    override fun invoke() {}

    override fun createExecution(response: SyncResponse) = Unit
}
