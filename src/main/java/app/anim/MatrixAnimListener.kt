/*
 * Moves a PinchImageView's image matrix in a straight line from nine starting matrix values. On
 * each frame it adds the given translation and scale deltas in proportion to the animation
 * fraction.
 */
package app.anim

import android.animation.ValueAnimator
import android.graphics.Matrix
import com.ao.minevel.customAnimationBtn.PinchImageView

class MatrixAnimListener(private val startValues: FloatArray, private val transX: Float, private val transY: Float, private val scaleX: Float, private val scaleY: Float, private val view: PinchImageView) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val TAG = PinchImageView.TAG
        val fraction = animation.animatedFraction
        // At fraction 0.5, a transX of 100 shifts index 2 by 50. Entries other than 0, 2, 4 and 5
        // keep their start values.
        val intermediateValues = startValues.copyOf(9)
        intermediateValues[2] = startValues[2] + transX * fraction
        intermediateValues[5] = startValues[5] + transY * fraction
        intermediateValues[0] = startValues[0] + scaleX * fraction
        intermediateValues[4] = startValues[4] + scaleY * fraction
        val updatedMatrix = Matrix()
        updatedMatrix.setValues(intermediateValues)
        view.imageMatrix = updatedMatrix
    }
}
