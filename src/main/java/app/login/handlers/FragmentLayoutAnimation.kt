package app.login.handlers

import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.RelativeLayout
import com.ao.minevel.R
import com.ao.minevel.ui.feature.login.LoginFragment

class FragmentLayoutAnimation(private val fragment: LoginFragment, private val belowEmailInput: Boolean) : Animation() {
    /**
     * interpolatedTime is ignored. Every frame re-anchors the root layout below either the email input
     * or the create button, and reassigns the params so the layout is requested again.
     */
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        val lp = (fragment.rootLayout!!.layoutParams as RelativeLayout.LayoutParams).apply {
            addRule(RelativeLayout.BELOW, if (belowEmailInput) R.id.login_email_input else R.id.btn_create)
        }
        fragment.rootLayout!!.layoutParams = lp
    }
}
