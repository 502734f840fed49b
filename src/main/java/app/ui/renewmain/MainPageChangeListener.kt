/*
 * Reacts to main pager page changes by posting the selected tab into ReNewMainViewModel and
 * tinting the status bar for that tab; the scroll callbacks do nothing.
 */
package app.ui.renewmain

import android.graphics.Color
import androidx.viewpager.widget.ViewPager
import app.databinding.MainActivityBinding
import com.ao.minevel.ui.custom.CustomViewPager
import com.ao.minevel.ui.feature.ReNewMainActivity

class MainPageChangeListener(
    private val viewPager: CustomViewPager,
    private val viewModelHolder: MainActivityBinding,
    private val activity: ReNewMainActivity
) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Set again on every page selection.
        viewPager.offscreenPageLimit = 4
        (viewModelHolder.diveInfo as ReNewMainViewModel).tabSelection.postValue(TabType.values()[position])
        when (position) {
            0 -> activity.setStatusGreyGradient()
            1 -> activity.setStatusColor(Color.parseColor("#f0f2f5"), false)
            // Any other position keeps the current status bar.
            2, 3 -> activity.setStatusWhite()
        }
        (viewModelHolder.diveInfo as ReNewMainViewModel).tabIndex.postValue(position)
    }
}
