/*
 * Shows the footer layout and steps a page counter forward, then removes itself. Each
 * advanceOrExit call increments pageIndex; below 3 it posts a DispatchRunnable after 1000 ms, and
 * at 3 it pops the activity's back stack, falling back to removing this fragment directly.
 */
package app.data.config

import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.FooterBinding
import app.minevel.dispatch.DispatchRunnable
import app.ui.common.LoadingFragment
import com.ao.minevel.R

class CountdownFragment : LoadingFragment() {
    lateinit var binding: FooterBinding

    /**
     * Filled in onCreateView in the order right, bottom, content, so it is empty until the view
     * exists.
     */
    val views: MutableList<View?> = ArrayList<View?>()
    /**
     * -1 means no page yet; the first advanceOrExit call moves it to 0.
     */
    var pageIndex: Int = -1

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate<FooterBinding>(
            inflater,
            R.layout.footer, container, false
        )
        binding.setLifecycleOwner(this)
        views.add(binding.right)
        views.add(binding.bottom)
        views.add(binding.content)

        return binding.root
    }

    /**
     * Starting from -1, the first three calls give 0, 1 and 2 and each schedule a delayed step;
     * the fourth gives 3 and leaves.
     */
    fun advanceOrExit() {
        if (++pageIndex >= 3) {
            try {
                val activity = getActivity()
                val manager = if (activity != null) activity.getSupportFragmentManager() else null
                if (manager != null) {
                    manager.popBackStack()
                } else {
                    removeSelf()
                }
            } catch (e: Exception) {
                Log.w("CountdownFragment", "popBackStack failed", e)
                removeSelf()
            }
        } else {
            Handler().postDelayed(DispatchRunnable(this, 9), 1000)
        }
    }

    private fun removeSelf() {
        // Without a fragment manager nothing happens; commitAllowingStateLoss lets the removal go
        // through even after state has been saved.
        val manager = getFragmentManager() ?: return
        manager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
