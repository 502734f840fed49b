/*
 * Keeps an ExpandableLayout's state and expansion in step with one animation toward a fixed target
 * expansion.
 */
package app.anim

import android.animation.Animator
import com.ao.minevel.customAnimationBtn.ExpandableLayout

class ExpansionListener(private val layout: ExpandableLayout, private val expansion: Int) : Animator.AnimatorListener {
    /**
     * Set on cancel so that the end callback, which Animator also sends after a cancel, leaves
     * state and expansion untouched.
     */
    var cancelled = false

    override fun onAnimationCancel(animation: Animator) {
        cancelled = true
    }

    override fun onAnimationEnd(animation: Animator) {
        if (!cancelled) {
            // A target of 0 ends in state 0, and any other target ends in state 3. The start
            // callback used 1 and 2.
            layout.state = (if (expansion == 0) 0 else 3)
            layout.setExpansion(expansion.toFloat())
        }
    }

    override fun onAnimationRepeat(animation: Animator) {
    }

    override fun onAnimationStart(animation: Animator) {
        layout.state = (if (expansion == 0) 1 else 2)
    }
}
