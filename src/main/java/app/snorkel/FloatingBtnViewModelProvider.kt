/*
 * Supplies the view models for SnorkleFloatingBtnFragment as a zero-argument function, and kind
 * picks the owner scope.
 */
package app.snorkel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import diving.DivingBaseViewModel
import com.ao.minevel.ui.feature.onDiving.snorkel.SnorkleFloatingBtnFragment
import kotlin.jvm.internal.Lambda

// kind 0 gives the activity-scoped view model, any other kind the fragment-scoped one
class FloatingBtnViewModelProvider(private val fragment: SnorkleFloatingBtnFragment, private val kind: Int) : Lambda<ViewModel>(0), () -> ViewModel {
    override fun invoke(): ViewModel {
        return when(kind){
            0 -> {
                // Activity scope shares one DivingBaseViewModel with other fragments that ask the
                // same activity; activity!! throws if the fragment is detached.
                ViewModelProvider(fragment.activity!!).get(DivingBaseViewModel::class.java)
            }
            else -> {
                ViewModelProvider(fragment).get(FloatingBtnViewModel::class.java)
            }
        }
    }
}
