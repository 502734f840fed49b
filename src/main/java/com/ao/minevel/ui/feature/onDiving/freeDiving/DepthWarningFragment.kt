/*
 * Inflates the card_2 layout, connects to the DivingBaseViewModel shared through the activity and
 * to its own DiveSiteViewModel, subscribes to the shared depth LiveData, and starts the handler
 * with message 0. The alarmActive and elapsedTime fields are mutable state, and the handler and
 * the depth observer each receive this fragment.
 */
package com.ao.minevel.ui.feature.onDiving.freeDiving

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ao.minevel.R
import app.databinding.CardBinding2
import diving.DivingBaseViewModel
import app.diving2.DiveSiteViewModel
import app.diving.DivingHandler
import app.camera.ObserverListener

class DepthWarningFragment : Fragment() {
    lateinit var binding: CardBinding2
    lateinit var divingBaseViewModel: DivingBaseViewModel
    /**
     * The handler is built along with the fragment, but it gets its first message only at the end
     * of onCreateView, after binding and both view models are assigned.
     */
    val handler = DivingHandler(this, 4)
    var alarmActive = false
    var elapsedTime = 0L
    lateinit var viewModel: DiveSiteViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.card_2, container, false)

        // Scoping to the activity gives this fragment the same DivingBaseViewModel instance as the
        // host activity. activity!! throws if the fragment is not attached.
        this.divingBaseViewModel = ViewModelProvider(activity!!).get(DivingBaseViewModel::class.java)

        viewModel = ViewModelProvider(this).get(DiveSiteViewModel::class.java)
        binding.lifecycleOwner = this
        binding
        viewModel

        val depthAlarmBg: View = binding.contentView
        val depthValue: View = binding.footerText
        val depthDesc: View = binding.contentText

        // With viewLifecycleOwner the observer is removed when the view is destroyed, even if the
        // fragment object lives on.
        divingBaseViewModel.depth.observe(
            viewLifecycleOwner,
            ObserverListener(
                this,
                3
            )
        )

        handler.sendEmptyMessage(0)

        return binding.root
    }
}
