// Stand-in for the Spotlight overlay library's Target.Builder (not served).
package app.transition

import android.graphics.PointF
import android.view.View
import app.animation.AnimationConfig
import app.transition.shape.CircleShape

class TargetBuilder {
    var position: PointF = PointF(0f, 0f)
    var shape: AnimationConfig = CircleShape(100f)
    var effect: Any? = null
    var overlay: View? = null

    /** Centres the target on the view as it lies in its window. */
    fun setAnchor(view: View) {
        val location = IntArray(2)
        view.getLocationInWindow(location)
        position = PointF(location[0] + view.width / 2f, location[1] + view.height / 2f)
    }
}
