package app.diving2

import android.view.ViewTreeObserver
import com.ao.minevel.ui.feature.onDiving.snorkel.SnorkleDivingGalleryFragment

/** On each layout of the gallery's panel (kind 2), keeps its size on the fragment and puts the panels at their guide points. */
class FragmentLayoutListener(private val fragment: SnorkleDivingGalleryFragment, private val kind: Int) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        val panel = fragment.getBinding().thumbnail
        fragment.width = panel.width
        fragment.height = panel.height
        fragment.layoutGuides(fragment.upPoint.x, fragment.upPoint.y, fragment.setPoint.x, fragment.setPoint.y, fragment.downPoint.x, fragment.downPoint.y)
    }
}
