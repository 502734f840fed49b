/*
 * Runs a stopwatch screen from the summary_screen layout, using a StopWatchViewModel owned by this
 * fragment for its time values. A DivingBaseViewModel owned by the activity is shared for alarm
 * modes and close requests. goStart sets the state to RUN, records the start time, brings back
 * three button layouts and sends message 0 to the DivingHandler. goClose writes the two modes back
 * to the shared model, resets the state to CREATED and hides the whole view. Button layouts fade
 * in while sliding from startButtonY to a per-button offset, and updateLapLayout animates the
 * header's top margin.
 */
package com.ao.minevel.ui.feature.onDiving.freeDiving

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.PointF
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import diving.DiveAlarmState
import diving.DivingBaseViewModel
import app.callbacks.SwitchObserver
import com.ao.minevel.R
import app.databinding.SummaryScreenBinding
import app.diving.DivingHandler
import diving2.StopWatchButton
import app.diving2.StopWatchState
import app.diving2.StopWatchViewModel
import app.diving2.TimeObserver
import app.util.Helpers

class StopWatchFragment: Fragment() {
    /**
     * goStart sets this to RUN and goClose sets it back to CREATED.
     */
    var state: StopWatchState = StopWatchState.CREATED

    /**
     * goClose publishes this pair as a two-element array, with the current mode first.
     */
    var currentMode: DiveAlarmState = DiveAlarmState.Camera
    var previousMode: DiveAlarmState = DiveAlarmState.Camera

    lateinit var viewModel: StopWatchViewModel
    lateinit var divingBaseViewModel: DivingBaseViewModel
    lateinit var bind: SummaryScreenBinding

    var unusedCounter: Int = 0
    private val handler = DivingHandler(this, 6)

    var isRunning = false

    var lapMarginTop: Int = 0
    var lapMarginBottom: Int = 0
    var startButtonPosition: PointF? = null
    var stopButtonPosition: PointF? = null
    var lapButtonPosition: PointF? = null

    /**
     * These translationY targets start at 0f; startButtonY is also the starting offset of every
     * button animation.
     */
    var lapButtonY = 0f
    var startButtonY = 0f
    var closeButtonY = 0f

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        bind = DataBindingUtil.inflate(inflater, R.layout.summary_screen, container, false)

        viewModel = ViewModelProvider(this)[StopWatchViewModel::class.java]
        divingBaseViewModel = ViewModelProvider(requireActivity())[DivingBaseViewModel::class.java]

        // goClose also writes alarmStates, so that write reaches this observer too while the view
        // is at least started.
        divingBaseViewModel.alarmStates.observe(viewLifecycleOwner, SwitchObserver(3, this, divingBaseViewModel))


        // Only a true value closes the screen; false is ignored.
        divingBaseViewModel.closeStopWatch.observe(viewLifecycleOwner) {
            if (it) goClose()
        }

        // Each of the four time streams gets a TimeObserver with the same view model and an index
        // from 0 to 3.
        viewModel.gapTime.observe(viewLifecycleOwner, TimeObserver(viewModel, 0))
        viewModel.elapsedTime.observe(viewLifecycleOwner, TimeObserver(viewModel, 1))
        viewModel.alertTime.observe(viewLifecycleOwner, TimeObserver(viewModel, 2))
        viewModel.lapTime.observe(viewLifecycleOwner, TimeObserver(viewModel, 3))

        Log.d(TAG, "initObserver")
        bind.lifecycleOwner = this
        bind.setModel(viewModel)

        return bind.root
    }

    fun updateLapLayout(moveLap: Boolean) {

        // INVISIBLE, unlike GONE, keeps the views' space, so the rest of the layout does not
        // shift.
        val visibility = if(moveLap) View.VISIBLE else View.INVISIBLE
        bind.depthText.visibility = visibility
        bind.diveList.visibility = visibility

        // Showing laps uses medium_padding as the target top margin, and hiding them uses
        // extra_large_padding.
        val margin = if(moveLap)  resources.getDimension(R.dimen.medium_padding).toInt() else resources.getDimension(R.dimen.extra_large_padding).toInt()
        Log.e(TAG, Helpers.concatIntString(margin, "MoveLap With TopMargin : "))

        // The animation runs from the header's current top margin to the target; the casts throw
        // if the header's layout params are not RelativeLayout.LayoutParams.
        val animator: ValueAnimator = ValueAnimator.ofInt(bind.headerLayout.layoutParams.let {
            val params = it as RelativeLayout.LayoutParams
            params.topMargin
        }, margin)
        // Assigning layoutParams again on each frame makes the header lay out again with the new
        // margin.
        animator.addUpdateListener {
            val params = bind.headerLayout.layoutParams as RelativeLayout.LayoutParams
            params.topMargin = it.animatedValue as Int
            bind.headerLayout.layoutParams = params
        }
        animator.duration = 250
        animator.start()
    }

    private fun animateButton(view: View?, y: Float) {

        if(view == null) return

        if(view.visibility == View.VISIBLE)
            view.visibility = View.INVISIBLE

        // Fade in while sliding from the start button's offset to the target offset
        view.alpha = 0.0f
        view.visibility = View.VISIBLE
        // Every button starts at startButtonY, so Lap slides from startButtonY to lapButtonY,
        // while Start, Stop and Resume target startButtonY and only fade in.
        view.translationY = startButtonY
        Log.d(TAG, "view.y = ${view.translationY}")

        // The ViewPropertyAnimator starts by itself on the next frame, with the same 250 ms
        // duration as the header animation.
        view.animate().translationY(y).alpha(1.0F).duration = 250
    }

    /**
     * Maps each button value to the layout that is animated and to its target offset; for example
     * Lap moves statsLayout to lapButtonY.
     */
    fun animateButton(buttonState: StopWatchButton) {
        var targetView: View? = null
        var targetY: Float = 0f

        when(buttonState) {
            StopWatchButton.Start -> {
                targetView = bind.depthLayout
                targetY = startButtonY
            }
            StopWatchButton.Stop -> {
                targetView = bind.timeLayout
                targetY = startButtonY
            }
            StopWatchButton.Close -> {
                targetView = bind.detailsLayout
                targetY = closeButtonY
            }
            StopWatchButton.Lap -> {
                targetView = bind.statsLayout
                targetY = lapButtonY
            }

            StopWatchButton.Resume -> {
                targetView = bind.footerLayout
                targetY = startButtonY
            }
            StopWatchButton.Reset -> {
                targetView = bind.chartLayout
                targetY = lapButtonY
            }
        }

        animateButton(targetView, targetY)
    }

    fun goClose() {
        divingBaseViewModel.alarmStates.value = arrayOf(currentMode, previousMode)
        state = StopWatchState.CREATED

        // GONE hides the whole stopwatch view but leaves the fragment attached.
        bind.root.visibility = View.GONE
        Log.d(TAG, "goClose")
    }

    fun goStart() {
        state = StopWatchState.RUN

        viewModel.startTime = System.currentTimeMillis()

        // All six layouts are hidden first, so only timeLayout, statsLayout and detailsLayout
        // (Stop, Lap, Close) appear again.
        hideButtons()
        animateButton(StopWatchButton.Stop)
        animateButton(StopWatchButton.Lap)
        animateButton(StopWatchButton.Close)

        // The handler gets message 0 only after the start time and buttons are set.
        handler.sendEmptyMessage(0)
        Log.d(TAG, "goStart")

    }

    fun hideButtons() {
        bind.timeLayout.visibility = View.INVISIBLE
        bind.statsLayout.visibility = View.INVISIBLE
        bind.depthLayout.visibility = View.INVISIBLE
        bind.chartLayout.visibility = View.INVISIBLE
        bind.footerLayout.visibility = View.INVISIBLE
        bind.detailsLayout.visibility = View.INVISIBLE
    }


    companion object {
        const val TAG = "StopWatchFragment"
    }
}
