/*
 * Shows a guide overlay that reads its icons and texts aloud through GuideTTSHolder and places two
 * panels next to the positions of the Btn1 and Btn2 buttons. onCreateView inflates the layout and
 * takes one view model for this fragment and one shared with the activity. The shared h value
 * triggers speech, and the shared v value hides or shows the guide. A layout listener keeps
 * calling positionButtons until it succeeds once. Each onResume hides the guide again, so it stays
 * hidden until v reports false.
 */
package com.ao.minevel.ui.feature.onDiving.scubaDiving.echo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.ao.minevel.R
import com.ao.minevel.ui.feature.onDiving.housingclick.Action
import com.ao.minevel.ui.feature.onDiving.housingclick.TouchMainCenter
import app.databinding.HeaderBinding
import diving.DivingBaseViewModel
import ecoguide.EcoGuideViewModel

class EcoGuideFragment : Fragment() {
    lateinit var binding: HeaderBinding
    val getBinding: HeaderBinding get() = binding

    lateinit var viewModel: EcoGuideViewModel
    lateinit var divingBaseViewModel: DivingBaseViewModel


    /**
     * Sizes and button coordinates cached by positionButtons and used in its translation sums.
     */
    var leftViewWidth: Int = 0
    var leftViewHeight: Int = 0
    var rightViewWidth: Int = 0
    var rightViewHeight: Int = 0
    var centerViewWidth: Int = 0

    var btn1X: Float = 0f
    var btn1Y: Float = 0f
    var btn2X: Float = 0f
    var btn2Y: Float = 0f

    var startTime: Long = 0L
    /**
     * Set after the first successful positionButtons, so later layout passes leave the panels in
     * place.
     */
    var positioned: Boolean = false


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        startTime = System.currentTimeMillis()
        binding = DataBindingUtil.inflate(inflater, R.layout.depth_test_guide, container, false)
        viewModel = ViewModelProvider(this).get(EcoGuideViewModel::class.java)
        // Scoped to the activity, so h, v and i are shared with other users of DivingBaseViewModel
        // in that activity; activity!! throws if the fragment is not attached.
        divingBaseViewModel = ViewModelProvider(activity!!).get(DivingBaseViewModel::class.java)

        getBinding.lifecycleOwner = this


        divingBaseViewModel.h.observe(viewLifecycleOwner) {
            // Speech is skipped until Main.isReady is set.
            if (!Main.isReady) return@observe
            val dummyVoice = GuideTTSHolder.with(requireContext())
            // With oplix set, txtGuideTool and txtFlyingTool are read as well, in between the
            // oxygen items and the inflate items.
            if (DivingVar.oplix){
                dummyVoice.playTTS( getBinding.oxygenIcon)
                dummyVoice.playTTS( getBinding.txtGuideTool)
                dummyVoice.playTTS( getBinding.txtOxygenSize)
                dummyVoice.playTTS( getBinding.txtOxygenTime)

                dummyVoice.playTTS( getBinding.inflateIcon)
                dummyVoice.playTTS( getBinding.txtFlyingTool)
                dummyVoice.playTTS( getBinding.txtInflateTime)
            }else{
                dummyVoice.playTTS( getBinding.oxygenIcon)
                dummyVoice.playTTS( getBinding.txtOxygenSize)
                dummyVoice.playTTS( getBinding.txtOxygenTime)

                dummyVoice.playTTS( getBinding.inflateIcon)
                dummyVoice.playTTS( getBinding.txtInflateTime)
            }

        }


        //Ẩn/chưa ẩn
        divingBaseViewModel.v.observe(viewLifecycleOwner) {
            //Ẩn
            if (it) { HapticUtil.hide(getBinding.innerCircle); hideGuide()
            }
            else {
                val dummyVoice = GuideTTSHolder.with(requireContext())
                if (DivingVar.oplix){
                    dummyVoice.playTTS( getBinding.oxygenIcon)
                    dummyVoice.playTTS( getBinding.txtGuideTool)
                    dummyVoice.playTTS( getBinding.txtOxygenSize)
                    dummyVoice.playTTS( getBinding.txtOxygenTime)

                    dummyVoice.playTTS( getBinding.inflateIcon)
                    dummyVoice.playTTS( getBinding.txtFlyingTool)
                    dummyVoice.playTTS( getBinding.txtInflateTime)
                }else{
                    dummyVoice.playTTS( getBinding.oxygenIcon)
                    dummyVoice.playTTS( getBinding.txtOxygenSize)
                    dummyVoice.playTTS( getBinding.txtOxygenTime)

                    dummyVoice.playTTS( getBinding.inflateIcon)
                    dummyVoice.playTTS( getBinding.txtInflateTime)
                }
                // The root is made visible here, after the speech calls.
                getBinding.root.visibility = View.VISIBLE
                HapticUtil.show(getBinding.innerCircle);
            }
        }
        divingBaseViewModel.v.observe(viewLifecycleOwner) {
        }

        val root = getBinding.root

        //Bắt đầu xác định vị trí nút
        getBinding.panelBottom.viewTreeObserver.addOnGlobalLayoutListener {
            // The listener is never removed, so it runs on every layout pass; the flag keeps
            // further passes from moving the panels.
            if (!positioned && positionButtons()) {
                positioned = true
            }
        }

        return root
    }

    override fun onResume() {
        super.onResume()
        // The guide is hidden on every resume, including the first one.
        hideGuide()
    }


    /**
     * Returns false while TouchMainCenter has no position data or no position for either button,
     * so the layout listener tries again on the next pass.
     */
    fun positionButtons(): Boolean {
        val btnPos = TouchMainCenter.getInstance().btnPositionOb.value ?: return false

        val btn1Position = btnPos.getPositionOf(Action.Btn1Click, false) ?: return false
        val btn2Position = btnPos.getPositionOf(Action.Btn2Click, false) ?: return false


        leftViewWidth = getBinding.panelBottom.width
        leftViewHeight = getBinding.panelBottom.height

        rightViewWidth = getBinding.panelEnd.width
        rightViewHeight = getBinding.panelEnd.height

        centerViewWidth = getBinding.iconStart.width


        btn1X = btn1Position.x
        btn1Y = btn1Position.y
        btn2X = btn2Position.x
        btn2Y = btn2Position.y


        // If panelBottom is laid out at the origin, its right edge lands half of iconStart's width
        // past the button's x; for example btn1X 500, width 300 and iconStart 101 give 500 - 300 +
        // 50 = 250, because the half width is integer division.
        getBinding.panelBottom.translationX = (btn1X - leftViewWidth + centerViewWidth /2)
        // Puts the panel's vertical centre on the button's y; for example btn1Y 400 and height 120
        // give 340.
        getBinding.panelBottom.translationY = (btn1Y - leftViewHeight / 2.0f)

        // Same placement for panelEnd against the Btn2 position.
        getBinding.panelEnd.translationX = (btn2X - rightViewWidth + centerViewWidth /2)
        getBinding.panelEnd.translationY = (btn2Y - rightViewHeight / 2.0f)

        return true

    }

    fun hideGuide() {
        getBinding.root.visibility = View.GONE
        // Also writes false to the shared i value whenever the guide is hidden.
        divingBaseViewModel.i.value = false
    }
}
