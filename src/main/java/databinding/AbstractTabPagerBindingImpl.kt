/*
 * executeBindings has no work to do, so hasPendingBindings always reports false. invalidateAll
 * only asks the framework for a rebind pass that changes no view. setVariable just keeps the view
 * model in a field.
 */
package databinding

import android.view.View
import android.widget.LinearLayout
import app.databinding.AbstractTabPagerBinding
import com.airbnb.lottie.LottieAnimationView
import com.ao.minevel.ui.custom.CustomViewPager
import com.google.android.material.tabs.TabLayout
import tabs.MainViewModel

/**
 * Binding of the tab-pager layout. The layout shows no expression of its view model, so setting
 * it binds nothing.
 */
open class AbstractTabPagerBindingImpl(
    bindingComponent: Any?,
    root: View,
    loadingAnimation: LottieAnimationView,
    leftContainer: LinearLayout,
    rightContainer: LinearLayout,
    tabLayout: TabLayout,
    viewPager: CustomViewPager,
    emptyAnimation: LottieAnimationView
) : AbstractTabPagerBinding(bindingComponent, root, loadingAnimation, leftContainer, rightContainer, tabLayout, viewPager, emptyAnimation) {

    var viewModel: MainViewModel? = null

    override fun executeBindings() {
    }

    override fun hasPendingBindings(): Boolean {
        return false
    }

    override fun invalidateAll() {
        requestRebind()
    }

    /**
     * Accepts any MainViewModel, whatever variableId is. Any other value, null included, returns
     * false, so the framework treats the variable as unknown.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (value is MainViewModel) {
            viewModel = value
            return true
        }
        return false
    }

    /**
     * Returns false for every field, so no field change ever schedules a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }
}
