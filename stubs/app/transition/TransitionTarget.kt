// Stand-in for the Spotlight overlay library's Target (not served): one highlighted spot with its overlay.
package app.transition

import android.graphics.PointF
import android.view.View
import app.animation.AnimationConfig

/**
 * position is the spot's centre in window coordinates, config the shape cut out there, overlay the
 * view laid over the whole screen while this target shows, uploadManager the target's listener.
 * effect is an optional extra drawing around the shape; none is drawn by this stand-in.
 */
class TransitionTarget(
    val position: PointF,
    val config: AnimationConfig,
    val effect: Any?,
    val overlay: View?,
    val uploadManager: TransitionCallback?
)
