/*
 * Inflates the animation layout and takes a DivingBaseViewModel shared with the activity and its
 * own FocusViewModel. Each view creation resets the ring geometry and speed fields to fixed
 * values. It then creates focusTask and registers an observer on the shared e value for the view's
 * lifecycle.
 */
package com.ao.minevel.ui.feature.onDiving.share

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ao.minevel.R
import app.databinding.AnimationViewBinding
import diving.DivingBaseViewModel
import app.preview.FocusViewModel

class FocusFragment : Fragment() {
    lateinit var binding: AnimationViewBinding
    val getBinding: AnimationViewBinding get() = binding
    lateinit var viewModel: FocusViewModel
    lateinit var divingBaseViewModel: DivingBaseViewModel
    var handler: Handler? = null
    var outerRadius: Float = 0f
    var innerRadius: Float = 0f
    var ringWidth: Float = 0f
    var speed: Float = 0f
    var startX: Float = 0f
    var startY: Float = 0f
    var focusTask: Runnable? = null
    val active: Boolean = true
    val frameDelay = 16

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.view_animation, container, false)
        // activity!! throws if the fragment is not attached.
        divingBaseViewModel = ViewModelProvider(activity!!).get(DivingBaseViewModel::class.java)
        viewModel = ViewModelProvider(this).get(FocusViewModel::class.java)
        // These fields are overwritten every time the view is created, so values set earlier do
        // not survive view recreation.
        this.outerRadius = 80f
        this.innerRadius = 20f
        this.ringWidth = 40f
        this.speed = 2f
        this.startX = 0f
        this.startY = 0f
        focusTask = Runnable {
        }

        // Uses viewLifecycleOwner, so the observer is dropped when this view is destroyed.
        divingBaseViewModel.e.observe(viewLifecycleOwner) {
        }

        return getBinding.root
    }

}
