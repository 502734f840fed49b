/*
 * Lets a Kotlin function serve where an Rx Consumer is expected, with accept handing each emitted
 * item to the wrapped action. Every kind, including any unlisted value, ends by calling the action
 * exactly once with the same item. Kinds 1 through 4 first read CallActivity.ZERO and discard the
 * value.
 */
package R

import com.ao.minevel.ui.feature.call.CallActivity
import com.ao.minevel.ui.feature.firstSetting.HousingSelectFragment
import com.ao.minevel.ui.feature.firstSetting.MiniSelectFragment
import com.ao.minevel.ui.feature.firstSetting.SerialFragment

import io.reactivex.functions.Consumer

// Adapts a Kotlin function to an Rx Consumer; some kinds route through fragment helpers.
class Function1Consumer(private val kind: Int, private val action: Function1<Any?, Unit>) : Consumer<Any> {
    override fun accept(t: Any) {
        // The kind only selects a branch, and no branch alters or filters t, so every kind gives
        // the action the same item.
        when (kind) {
            5 -> {
                action(t)
            }
            6 -> {
                action(t)
            }
            1 -> {
                CallActivity.ZERO
                action(t)
            }
            2 -> {
                CallActivity.ZERO
                action(t)
            }
            7 -> {
                action(t)
            }
            3 -> {
                CallActivity.ZERO
                action(t)
            }
            4 -> {
                CallActivity.ZERO
                action(t)
            }
            8 -> {
                action(t)
            }
            9 -> {
                action(t)
            }
            10 -> {
                action(t)
            }
            else -> action(t)
        }
    }
}
