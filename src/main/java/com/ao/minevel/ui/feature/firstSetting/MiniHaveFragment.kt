/*
 * Presents a two-option choice, with the right panel as option 1 and the left panel as option 2,
 * and reports the confirmed option to a registered MiniHaveInterface. checkUpdater stores the
 * choice in checkPosition and redraws the two checkbox icons. The action button then calls
 * miniSelectProcessDone, which maps option 1 to processDoneEvent and option 2 to miniHaventEvent.
 * The interface must be registered before confirming, or the confirm does nothing. The companion
 * functions and setNextRun drive the same path from outside.
 */
package com.ao.minevel.ui.feature.firstSetting

import app.databinding.ToolbarButtonsBinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.ao.minevel.R
import com.bumptech.glide.Glide

class MiniHaveFragment : Fragment() {

    //UI 영역
    lateinit var binding: ToolbarButtonsBinding
    //선택된 박스의 위치
    private var checkPosition = -1
    private var miniHaveInterface:MiniHaveInterface? = null

    private val TAG = "MiniHaveKtFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {

        binding = DataBindingUtil.inflate(inflater, R.layout.bottom_seperate_buttons_layout, container, false)

        initView()

        return binding.root
    }

    fun registMiniHaveInterface(event:MiniHaveInterface){
        miniHaveInterface = event
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, not just the first, whenever an interface is registered.
        if(miniHaveInterface != null) {
            miniHaveInterface!!.isLoadDone()
        }
    }

    override fun onDetach() {
        super.onDetach()
    }

    private fun initView() {
        // The panels map to positions unevenly: the right panel is 1 and drives iconRight, while
        // the left panel is 2 and drives iconCenter.
        binding.rightPanel.setOnClickListener { checkUpdater(1) }
        binding.leftPanel.setOnClickListener { checkUpdater(2) }
        binding.iconLeft.let { ico ->
            Glide.with(activity!!)
                .load("https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/app%2FpublicSupport%2Fhousings%2Fmini_picture.png?alt=media&token=YOUR_TOKEN")
                .into(ico)
        }
        binding.iconRight.setImageDrawable(resources!!.getDrawable(R.drawable.ic_checkbox_box))
        binding.iconCenter.setImageDrawable(resources!!.getDrawable(R.drawable.ic_checkbox_box))

        binding.actionButton.setOnClickListener {
            // Until a panel is tapped, checkPosition stays -1 and the button ignores taps.
            if(checkPosition != -1){
                miniSelectProcessDone()
            }
        }

    }

    private fun miniSelectProcessDone(){
        if(miniHaveInterface == null) {
            return
        }

        // Any position other than 1 or 2 falls through with no event.
        when(checkPosition){
            1 -> miniHaveInterface!!.processDoneEvent()
            2 -> miniHaveInterface!!.miniHaventEvent()
        }

    }

    /**
     * Selects option 1 and confirms in one step. It needs binding, so calling it before
     * onCreateView throws for the uninitialized lateinit property.
     */
    fun setNextRun(){
        checkUpdater(1)
        binding.actionButton.performClick()
    }

    private fun checkUpdater(clickPosition : Int){
        checkPosition = clickPosition
        // Example: checkUpdater(2) shows iconRight unchecked and iconCenter checked, and leaves
        // checkPosition at 2.
        binding.iconRight.setImageDrawable(resources!!.getDrawable( if (clickPosition == 1) R.drawable.ic_checkbox_box_r else R.drawable.ic_checkbox_box))
        binding.iconCenter.setImageDrawable(resources!!.getDrawable( if (clickPosition == 2) R.drawable.ic_checkbox_box_r else R.drawable.ic_checkbox_box))

        if(checkPosition != -1){
            // The background swap marks the action button as ready once a choice exists.
            binding.actionButton.setBackground(resources!!.getDrawable(R.drawable.background_round_corner))
        }
    }

    interface MiniHaveInterface{
        fun isLoadDone()
        fun processDoneEvent()
        fun miniHaventEvent()
    }

    /** The click handlers MiniHaveClickListener calls, as initView's handlers do. */
    companion object {
        @JvmStatic fun onFirstOptionClick(fragment: MiniHaveFragment, view: View) = fragment.checkUpdater(1)
        @JvmStatic fun onSecondOptionClick(fragment: MiniHaveFragment, view: View) = fragment.checkUpdater(2)
        /**
         * Uses the same guard as the action button, so a confirm before any choice is ignored.
         */
        @JvmStatic fun onConfirmClick(fragment: MiniHaveFragment, view: View) {
            if (fragment.checkPosition != -1) fragment.miniSelectProcessDone()
        }
    }

}
