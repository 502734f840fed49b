/*
 * Supplies the view models for SnorkleInfoFragment as a zero-argument function, following the
 * gallery provider's pattern with DiveLogViewModel in the fragment scope.
 */
package app.snorkel

import androidx.lifecycle.ViewModelProvider
import diving.DivingBaseViewModel
import com.ao.minevel.ui.feature.onDiving.snorkel.SnorkleInfoFragment
import kotlin.jvm.internal.Lambda

// kind 0 gives the activity-scoped view model, any other kind the fragment-scoped one
class InfoViewModelProvider(private val fragment: SnorkleInfoFragment, private val kind: Int) : Lambda<Any?>(0), () -> Any? {
    override fun invoke(): Any? {
        return when(kind){
            0 -> {
                // activity!! throws when the fragment is not attached.
                ViewModelProvider(fragment.activity!!).get(DivingBaseViewModel::class.java)
            }
            else -> {
                ViewModelProvider(fragment).get(DiveLogViewModel::class.java)
            }
        }
    }
}
