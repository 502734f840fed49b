package app.camera

import android.view.View
import android.view.animation.Animation
import com.ao.minevel.module.underfilter.LayerMenuFragment

/**
 * End of the layer menu's fade-out: the faded content is taken off the screen.
 */
class AnimationEndListener(private val fragment: LayerMenuFragment, private val kind: Int) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {
    }

    override fun onAnimationEnd(animation: Animation?) {
        fragment.binding.contentView.visibility = View.GONE
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }
}
