/*
 * Holds touch-driven state for a circle layer as LiveData that observers such as
 * FinishDivingObserver react to. handleTouch turns MotionEvents into updates of pressed,
 * circleRadius, scaleFactor and the swipe flags. The animation listener later resets these values.
 * context must be assigned before handleTouch runs, because every branch that reads the display
 * metrics depends on it.
 */
package lorroVel

import android.content.Context
import android.view.MotionEvent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.util.Helpers

class EndLayerViewModel : ViewModel() {

    init {
        MutableLiveData<Int>().apply { value = 0 }
    }

    val counterLiveData: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }

    val circleRadius: MutableLiveData<Float> = MutableLiveData<Float>().apply { value = 5f }

    val rightSwipe: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply { value = false }

    val leftSwipe: MutableLiveData<Boolean> =  Helpers.mutableLiveDataOf(false)

    val pressed: MutableLiveData<Boolean> = Helpers.mutableLiveDataOf(false)

    val animating: MutableLiveData<Boolean> = Helpers.mutableLiveDataOf(false)

    /**
     * Divisor for the observer's scale factors; handleTouch never sets it to zero.
     */
    var scaleFactor: Float = 1F

    lateinit var context: Context

    val touchEvents: MutableLiveData<Any?> = MutableLiveData<Any?>()

    val baseRadius: Float = 5f
    fun handleTouch(event: MotionEvent?): Boolean {

        // animating is initialised to false, so the non-null assertion holds. While it is true,
        // every event is rejected.
        if (animating.value!!) {

            return false
        }

        if (event == null) {
            return false
        }

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {

                pressed.value = true

                // calculate it for the current screen density
                val baseOffset: Float = context.resources.displayMetrics.densityDpi.toFloat() /
                        160F

                // For example, 480 dpi gives 480 / 160 = 3, so the radius becomes 300 pixels.
                circleRadius.value = 100 * baseOffset

                return true
            }

            MotionEvent.ACTION_MOVE -> {

                // The radius is the distance of the touch point from the view's origin.
                val x: Double = Math.abs(event.x).toDouble()
                val y: Double = Math.abs(event.y).toDouble()

                val rad: Float = Math.sqrt( (x * x + y*y) ).toFloat()

                // The integer division truncates the density, so 240 dpi gives 1, not 1.5.
                val baseOffset: Int = ((context
                    .resources.displayMetrics.densityDpi / 160).toFloat())
                    .toInt()

                // A zero distance falls back to 1 so that dividing by scaleFactor later stays
                // defined.
                scaleFactor = when {
                    rad == 0F -> 1f
                    else -> rad
                }

                // For example, rad 200 with baseOffset 1 gives 2 * (200 - 50) = 300.
                circleRadius.value = 2 * ( (rad) - (baseOffset * 50))

                return true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {

                val displayWidth: Int =  context.resources.displayMetrics.widthPixels
                val displayHeight: Int =  context.resources.displayMetrics.heightPixels


                val eventX: Double = Math.abs(event.x).toDouble()
                Math.abs(event.y)

                // A release right of the horizontal midpoint sets rightSwipe; anything else sets
                // leftSwipe.
                val isAtRight: Boolean = (displayWidth / 2.0F) < eventX

                if (isAtRight) {

                    rightSwipe.value = true
                } else {

                    leftSwipe.value = true
                }
            }

            else -> return true
        }
        // Reached only after ACTION_UP or ACTION_CANCEL, which report the event as not consumed.
        return false
    }
}
