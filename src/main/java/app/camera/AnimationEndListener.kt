package app.camera

import android.view.View
import android.view.animation.Animation
import com.ao.minevel.module.underfilter.LayerMenuFragment
import lorroVel.EndLayerViewModel

/**
 * kind 0: end of the layer menu's fade-out, the faded content is taken off the screen. kind 1: the
 * end layer has grown over the screen, which asks to finish the dive.
 */
class AnimationEndListener(private val target: Any, private val kind: Int) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        if (kind == 1) (target as EndLayerViewModel).touchEvents.value = true
        else (target as LayerMenuFragment).binding.contentView.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
