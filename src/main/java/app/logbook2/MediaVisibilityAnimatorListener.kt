/*
 * Applies the end state of a fade that shows or hides targetView. When showing, it also lays out
 * the page overlay: it shows the bottom view, fits the grid to the space left, fades the grid in
 * and animates the image to centre crop. The activity's pageListener must be non-null whenever
 * visible is true.
 */
package app.logbook2

import android.animation.Animator
import android.graphics.Point
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import app.util.Dummy
import com.ao.minevel.R
import com.ao.minevel.ui.feature.logbook.logdetail.LogBookDetailMediaActivity

class MediaVisibilityAnimatorListener(
    private val visible: Boolean,
    private val activity: LogBookDetailMediaActivity,
    private val targetView: View
    ) : Animator.AnimatorListener {

    override fun onAnimationStart(animation: Animator) {

    }

    override fun onAnimationEnd(animation: Animator) {
        if(visible){
            Log.e(activity.logTag, "moveImageTop")
            activity.pageListener!!.bottomView!!.visibility = View.VISIBLE
            val videoHeight = activity.pageListener!!.resources.getDimensionPixelOffset(R.dimen.media_rcv_height)
            // For example, a 300 px dimen, 1080 from Dummy.getScreenWidth and a 2340 px display
            // height leave the grid 960 px tall.
            val recyclerAreaHeight = videoHeight + Dummy.getScreenWidth(activity.pageListener!!.requireActivity())
            val display = activity.pageListener!!.requireActivity().windowManager.defaultDisplay
            val displaySize = Point()
            display.getSize(displaySize)
            val screenHeight = displaySize.y
            val gvParam = activity.pageListener!!.gridView!!.layoutParams as RelativeLayout.LayoutParams
            gvParam.height = screenHeight - recyclerAreaHeight
            activity.pageListener!!.gridView!!.layoutParams = gvParam
            activity.pageListener!!.gridView!!.requestLayout()
            activity.pageListener!!.gridView!!.deferNotifyDataSetChanged()
            activity.pageListener!!.stickerContainer!!.requestLayout()
            // The fade to full opacity lasts 250 ms and starts after a 150 ms delay.
            activity.pageListener!!.gridView!!.animate().alphaBy(0f).alpha(1f).setDuration(250L).setStartDelay(150L)
            activity.pageListener!!.imageView!!.animateScaleType(ImageView.ScaleType.CENTER_CROP, MediaPageCallback(activity.pageListener!!, 0))
        }
        // The final values are set after the animation is cleared, so a hidden view ends up GONE,
        // transparent and not clickable.
        targetView.visibility = if(visible) View.VISIBLE else View.GONE
        targetView.clearAnimation()
        targetView.alpha = if(visible) 1.0f else 0f
        targetView.isClickable = visible
    }

    override fun onAnimationCancel(animation: Animator) {

    }

    override fun onAnimationRepeat(animation: Animator) {

    }
}
