/*
 * Builds the snorkel screen's floating-button overlay. When the view is created, it stamps the
 * button view model with the current time and binds that model, together with the host activity,
 * to the layout. It then observes layout and status changes on the shared diving view model. The
 * host activity must be a MinevelActivity.
 */
package com.ao.minevel.ui.feature.onDiving.snorkel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.ao.minevel.R
import com.ao.minevel.ui.base.MinevelActivity
import app.databinding.ActivityImageBinding
import diving.DivingBaseViewModel
import app.snorkel.FloatingBtnObserver
import app.snorkel.FloatingBtnViewModel
import app.snorkel.FloatingBtnViewModelProvider

class SnorkleFloatingBtnFragment : Fragment() {
    private lateinit var binding: ActivityImageBinding
    /**
     * Selector 1 yields the button model bound to the layout; selector 0 yields the shared diving
     * model whose changes are observed.
     */
    val buttonViewModel = lazy(FloatingBtnViewModelProvider(this, 1)) as Lazy<FloatingBtnViewModel>
    private val sharedViewModel = lazy(FloatingBtnViewModelProvider(this, 0))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // touchedAt is reset to the current time on every onCreateView, including when the view is
        // recreated.
        val model = (buttonViewModel.value as FloatingBtnViewModel).apply { touchedAt = System.currentTimeMillis() }
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_snorkle_floating_btn, container, false)
        with(binding) {
            lifecycleOwner = this@SnorkleFloatingBtnFragment
            // Throws if the fragment is not attached, and the cast requires the host to be a
            // MinevelActivity.
            activity = this@SnorkleFloatingBtnFragment.activity!! as MinevelActivity
            setModel(model)
        }
        (sharedViewModel.value as DivingBaseViewModel).run {
            // Both observers use viewLifecycleOwner, so they end with this view and are registered
            // again on each onCreateView.
            layoutChanges.observe(viewLifecycleOwner, FloatingBtnObserver(this@SnorkleFloatingBtnFragment, 0))
            statusChanges.observe(viewLifecycleOwner, FloatingBtnObserver(this@SnorkleFloatingBtnFragment, 1))
        }
        return binding.root
    }
}
