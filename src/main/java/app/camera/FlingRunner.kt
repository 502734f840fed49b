/*
 * Runs a fling on the image's translation. The constructor switches the view to FLING, reads the
 * current translation from suppMatrix, and starts the scroller from there. Each call to run adds
 * the scroller's movement since the last frame to suppMatrix, then posts itself again for the next
 * animation frame. currX and currY remember the last position that was applied, so that only the
 * difference is added.
 */
package app.camera

import android.graphics.Matrix
import app.anim.TouchState
import app.scroll.FlingScroller
import com.ao.minevel.customAnimationBtn.PinchImageView

/**
 * One fling of a PinchImageView: the scroller starts at the image offset with the given velocity,
 * bounded so the image stays on screen, and each frame moves the image by the step.
 */
class FlingRunner(val imageView: PinchImageView, velocityX: Int, velocityY: Int) : Runnable {
    var scroller: FlingScroller? = FlingScroller(imageView.context)
    private var currX: Int
    private var currY: Int

    init {
        PinchImageView.setState(imageView, TouchState.FLING)
        val m = FloatArray(9)
        imageView.suppMatrix!!.getValues(m)
        currX = m[Matrix.MTRANS_X].toInt()
        currY = m[Matrix.MTRANS_Y].toInt()
        val w = PinchImageView.getImageWidth(imageView)
        val h = PinchImageView.getImageHeight(imageView)
        // The bounds allow movement only along an axis where the image is larger than the view.
        // For example, with a view 1080 wide and an image 1500 wide, x can range from -420 to 0.
        // Otherwise min and max both equal currX, so that axis does not move.
        val minX = if (w > imageView.viewWidth) (imageView.viewWidth - w).toInt() else currX
        val maxX = if (w > imageView.viewWidth) 0 else currX
        val minY = if (h > imageView.viewHeight) (imageView.viewHeight - h).toInt() else currY
        val maxY = if (h > imageView.viewHeight) 0 else currY
        scroller!!.overScroller.fling(currX, currY, velocityX, velocityY, minX, maxX, minY, maxY)
    }

    override fun run() {
        val s = scroller?.overScroller ?: return
        if (s.isFinished) {
            // Clearing scroller makes any later run return at the elvis line, so the fling cannot
            // restart.
            scroller = null
            return
        }
        if (s.computeScrollOffset()) {
            imageView.suppMatrix!!.postTranslate((s.currX - currX).toFloat(), (s.currY - currY).toFloat())
            currX = s.currX
            currY = s.currY
            imageView.fixTrans()
            // The matrix is assigned after fixTrans, so the view shows it as fixTrans leaves it.
            // run reposts itself only while computeScrollOffset returns true.
            imageView.imageMatrix = imageView.suppMatrix
            imageView.postOnAnimation(this)
        }
    }
}
