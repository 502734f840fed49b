/*
 * Inflates the free_diving layout and binds it to a DiveSessionViewModel owned by this fragment
 * and a DivingBaseViewModel owned by the host activity, so other fragments of that activity get
 * the same instance. It then attaches observers to the shared model's session, capture and exit
 * streams. The view models must exist before the binding and observers use them. Every observer is
 * tied to viewLifecycleOwner, so it is dropped when the fragment's view is destroyed.
 */
package com.ao.minevel.ui.feature.onDiving.freeDiving

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import diving.DivingBaseViewModel
import app.camera.DiveSessionViewModel
import camera.DiveViewModel
import app.camera.ObserverListener
import camera.SessionObserver
import com.ao.minevel.R
import app.databinding.FreeDivingBinding
import app.preview.CameraCallback

class FreeDiveInfoFragment: Fragment() {

    lateinit var binding: FreeDivingBinding
    lateinit var divingBaseViewModel: DivingBaseViewModel
    lateinit var viewModel: DiveSessionViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.free_diving, container, false)

        // Fragment scope gives this screen its own model, which is kept only while this fragment
        // lives.
        viewModel = ViewModelProvider(this)[DiveSessionViewModel::class.java]
        // Activity scope returns the same instance as other fragments of this activity; activity!!
        // throws if the fragment is not attached.
        divingBaseViewModel = ViewModelProvider(activity!!)[DivingBaseViewModel::class.java]

        binding.setStatsModel(viewModel)
        binding.setItemModel(divingBaseViewModel)
        // Without a lifecycle owner the binding would not react to LiveData changes used in the
        // layout.
        binding.lifecycleOwner = this

        divingBaseViewModel.sessionState.observe(viewLifecycleOwner, SessionObserver(viewModel, 0))

        divingBaseViewModel.sessionEvent.observe(viewLifecycleOwner, SessionObserver(viewModel, 1))

        divingBaseViewModel.sessionData.observe(viewLifecycleOwner, DiveViewModel(viewModel, divingBaseViewModel))

        divingBaseViewModel.sessionInfo.observe(viewLifecycleOwner, SessionObserver(viewModel, 2))

        divingBaseViewModel.sessionResult.observe(viewLifecycleOwner, DiveViewModel(divingBaseViewModel, viewModel))

        // Handler() with no looper argument binds to the calling thread's looper, which is the
        // main thread inside onCreateView.
        val cameraCallback = CameraCallback(this, Handler(), viewModel.captureData)
        divingBaseViewModel.captureRequest.observe(viewLifecycleOwner, ObserverListener(cameraCallback, 4))

        divingBaseViewModel.exitRequest.observe(viewLifecycleOwner, ObserverListener(this, 5))

        return binding.root
    }
}
