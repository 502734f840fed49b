/*
 * Supplies the view models for SnorkleDivingGalleryFragment as a zero-argument function; kind
 * selects the activity-shared DivingBaseViewModel or a fragment-scoped StatusViewModel.
 */
package app.snorkel

import androidx.lifecycle.ViewModelProvider
import diving.DivingBaseViewModel
import com.ao.minevel.ui.feature.onDiving.snorkel.SnorkleDivingGalleryFragment
import kotlin.jvm.internal.Lambda

// kind 0 gives the activity-scoped view model, any other kind the fragment-scoped one
class GalleryViewModelProvider(private val fragment: SnorkleDivingGalleryFragment, private val kind: Int) : Lambda<Any?>(0), () -> Any? {
    /**
     * Returns Any?, so callers must cast the result; repeated calls return the owner's existing
     * instance.
     */
    override fun invoke(): Any? {
        return when(kind){
            0 -> {
                ViewModelProvider(fragment.activity!!).get(DivingBaseViewModel::class.java)
            }
            else -> {
                ViewModelProvider(fragment).get(StatusViewModel::class.java)
            }
        }
    }
}
