/*
 * Keeps the tab views of NewMainActivity's tab pager in step with its pages: each selection walks
 * every tab, taking tab index as page position, while scroll callbacks do nothing.
 */
package tabs

import androidx.viewpager.widget.ViewPager
import app.databinding.AbstractTabPagerBinding
import com.ao.minevel.ui.preClass.main.NewMainActivity

/**
 * Marks the tab of the selected page as selected and the others as not.
 */
class TabPageListener(
    private val binding: AbstractTabPagerBinding,
    private val activity: NewMainActivity
) : ViewPager.OnPageChangeListener {

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        val tabs = binding.tabLayout
        for (i in 0 until tabs.tabCount) {
            // Tabs without a custom view are skipped, so only custom views change state.
            tabs.getTabAt(i)?.customView?.isSelected = i == position
        }
    }
}
