/*
 * Inflates the snorkel info panel, binds it to a DiveLogViewModel and observes statusChanges on
 * the shared diving view model while the view lives.
 */
package com.ao.minevel.ui.feature.onDiving.snorkel

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import camera.RequestCallObserver
import com.ao.minevel.R
import app.databinding.ItemIconBinding as PercentMeterBaseBinding
import diving.DivingBaseViewModel
import app.snorkel.DiveLogViewModel
import app.snorkel.InfoViewModelProvider

class SnorkleInfoFragment : Fragment() {
    private lateinit var binding: PercentMeterBaseBinding

    /**
     * Selector 1 gives the model bound to the layout; selector 0 gives the shared model whose
     * status changes are observed.
     */
    val infoViewModel = lazy(InfoViewModelProvider(this, 1))
    private val sharedViewModel = lazy(InfoViewModelProvider(this, 0))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_snorkle_info, container, false)
        binding.lifecycleOwner = this@SnorkleInfoFragment
        binding.item = infoViewModel.value as DiveLogViewModel
        (sharedViewModel.value as DivingBaseViewModel).statusChanges.observe(viewLifecycleOwner, RequestCallObserver(this, 10))
        return binding.root
    }
}
