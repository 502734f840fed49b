/*
 * Stores an emitted list in the shared holder and counts down the latch to signal that it has
 * arrived.
 */
package app.sync2

import androidx.lifecycle.Observer
import java.util.concurrent.CountDownLatch
import kotlin.jvm.internal.Ref

class ListRefreshObserver(
    val holder: Ref.ObjectRef<List<*>?>?,
    val latch: CountDownLatch?,
    val kind: Int
) : Observer<Any?> {
    override fun onChanged(newValue: Any?) {
        when (this.kind) {
            0 -> {
                holder!!.element = newValue as List<*>?
                newValue?.size
                latch!!.countDown()
            }
            else -> {
                // Other kinds skip null emissions, so the latch keeps waiting for a real list;
                // kind 0 counts down even on null.
                val list = newValue as List<*>?
                if (list != null) {
                    list.size
                    holder!!.element = list
                    latch!!.countDown()
                }
            }
        }
    }
}
