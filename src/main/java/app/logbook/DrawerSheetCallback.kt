/*
 * Tracks a bottom drawer's state on its fragment: expanding marks the drawer ready and may hide
 * the activity's progress indicator, and collapsing marks it not ready and shows the indicator
 * again. Other states and sliding change nothing. The host activity must be a ReNewMainActivity,
 * or the cast fails.
 */
package app.logbook

import android.view.View
import com.ao.minevel.ui.feature.ReNewMainActivity
import com.ao.minevel.ui.feature.logbook.BottomDrawerFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior

class DrawerSheetCallback(
    private val fragment: BottomDrawerFragment
) : BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(view: View, newState: Int) {
        when (newState) {
            BottomSheetBehavior.STATE_EXPANDED -> {
                fragment.drawerReady = true
                // Progress is hidden only when selectedIndex exceeds 1; otherwise it keeps its current
                // visibility.
                if (fragment.viewModel.selectedIndex > 1) {
                    (fragment.activity as ReNewMainActivity).setProgressVisibility(View.GONE)
                }
            }
            BottomSheetBehavior.STATE_COLLAPSED -> {
                fragment.drawerReady = false
                (fragment.activity as ReNewMainActivity).setProgressVisibility(View.VISIBLE)
            }
        }
    }

    override fun onSlide(view: View, slideOffset: Float) {

    }
}
