/*
 * Shows or hides a call-request loading animation, observing the requestCallVisible LiveData of an
 * activity-scoped DivingBaseViewModel. onActivityCreated runs after onCreateView, so the binding
 * exists when it hides the views at start.
 */
package com.ao.minevel.ui.feature.call

import app.camera.ObserverListener
import app.databinding.LoadingBinding
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ao.minevel.R
import diving.DivingBaseViewModel

class RequestCallFragment : Fragment() {

    private lateinit var binding: LoadingBinding
    private lateinit var divingBaseViewModel: DivingBaseViewModel


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setRequestCallVisible(false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Scoping the model to the activity gives this fragment the same instance as the
        // activity's other fragments.
        divingBaseViewModel = ViewModelProvider(requireActivity()).get(DivingBaseViewModel::class.java)
        binding = DataBindingUtil.inflate(inflater, R.layout.loading_request_call, container, false)
        binding.lifecycleOwner = this


        // Observing with viewLifecycleOwner ends delivery when the fragment's view is destroyed,
        // even if the fragment itself lives on.
        divingBaseViewModel!!.requestCallVisible.observe(viewLifecycleOwner, ObserverListener(this, 2))


        return binding.root
    }

    /**
     * True shows both views. False makes the container invisible, keeping its space, and removes
     * the animation from layout. The binding must already be inflated.
     */
    fun setRequestCallVisible(visible : Boolean){
        if (visible) {
            binding.container.visibility = View.VISIBLE
            binding.animation.visibility = View.VISIBLE
        } else if (!visible) {
            binding.container.visibility = View.INVISIBLE
            binding.animation.visibility = View.GONE
        }
    }
}
