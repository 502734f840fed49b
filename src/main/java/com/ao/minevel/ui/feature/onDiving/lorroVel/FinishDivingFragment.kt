/*
 * Inflates the item_image binding and connects it to two view models. DivingBaseViewModel is
 * scoped to the activity, so fragments of the same activity share one instance. The fragment's own
 * EndLayerViewModel holds data for this screen. The dive data from the shared model and the touch,
 * right-swipe and left-swipe streams from the fragment's model are each observed through a
 * FinishDivingObserver. Each of the four registrations gets its own number, from 0 to 3.
 */
package com.ao.minevel.ui.feature.onDiving.lorroVel

import android.graphics.Point
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.ui.common.LoadingFragment
import com.ao.minevel.R
import app.databinding.ItemImageBinding
import diving.DivingBaseViewModel
import lorroVel.FinishDivingObserver
import lorroVel.EndLayerViewModel as FinishDivingViewModel

class FinishDivingFragment : LoadingFragment(){
    lateinit var viewModel: FinishDivingViewModel
    lateinit var divingBaseViewModel: DivingBaseViewModel
    lateinit var binding: ItemImageBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,  savedInstanceState : Bundle?) : View? {
        val activity = requireActivity()
        // Scoped to the activity, so this returns the same instance other fragments of the
        // activity get.
        divingBaseViewModel = ViewModelProvider(activity).get(DivingBaseViewModel::class.java)
        viewModel = ViewModelProvider(this).get(FinishDivingViewModel::class.java)
        binding = DataBindingUtil.inflate(inflater, R.layout.item_image, container, false)

        // A lifecycle owner is needed for LiveData expressions in the layout to update.
        binding.lifecycleOwner = this
        binding.viewModel = divingBaseViewModel
        binding.dataModel = viewModel
        // Gets the application context, which outlives this fragment and its activity.
        viewModel.context = requireActivity().applicationContext

        val display = getActivity()?.windowManager?.defaultDisplay
        val size = Point()
        display?.getSize(size)


        // Observers are tied to viewLifecycleOwner, so they are removed when the view is destroyed
        // even if the fragment remains.
        divingBaseViewModel.divingData.observe(viewLifecycleOwner, FinishDivingObserver(this, 0))
        viewModel.touchEvents.observe(viewLifecycleOwner, FinishDivingObserver(this, 1))
        viewModel.rightSwipe.observe(viewLifecycleOwner, FinishDivingObserver(this, 2))
        viewModel.leftSwipe.observe(viewLifecycleOwner, FinishDivingObserver(this, 3))

        return binding.root
    }
}
