/*
 * Handles page swipes in the media pager by resetting the zoom of the page being left and passing
 * the new position to the fragment. It then updates the detail activity's position, its video
 * flag, the visibility of its button and title, and its cover icon.
 */
package app.logbook2

import android.view.View
import androidx.viewpager.widget.ViewPager
import app.anim.ZoomAnimator
import com.ao.minevel.customAnimationBtn.PinchImageView
import com.ao.minevel.data.Entity.DiveDataType
import com.ao.minevel.ui.feature.logbook.logdetail.MediaViewPagerFragment

class MediaPageChangeListener(val fragment: MediaViewPagerFragment
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }
    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Reset the zoom of the page that was shown before the change
        try {
            // This reads fragment.currentPosition before fragment.onPageSelected runs below. If
            // the page view is missing or is not a PinchImageView, as on a video page, this throws
            // and the zoom reset is skipped.
            val currentView = fragment.pagerAdapter!!.pageViews[fragment.currentPosition]!!
            val pinch = currentView as PinchImageView
            val scale = pinch.baseScale
            pinch.postOnAnimation(ZoomAnimator(pinch, scale, pinch.viewWidth / 2, pinch.viewHeight / 2, true))
        } catch (e: Exception) {
        }

        fragment.onPageSelected(position)

        // This runs after the fragment has handled the selection, so the activity takes whatever
        // fragment.currentPosition holds after that call.
        val detailActivity = fragment.detailActivity
        detailActivity!!.changedPosition = fragment.currentPosition
        // For a video, the previous button and the title are hidden.
        detailActivity.isVideo = detailActivity.mediaList!![detailActivity.changedPosition].fileType === DiveDataType.VIDEO
        detailActivity.prevButton!!.visibility = if (detailActivity.isVideo) View.GONE else View.VISIBLE
        detailActivity.titleView!!.visibility = if (detailActivity.isVideo) View.GONE else View.VISIBLE

        detailActivity.updateCoverIcon()
    }
}
