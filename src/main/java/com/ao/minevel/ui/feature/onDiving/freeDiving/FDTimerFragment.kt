/*
 * Builds a strip of numbered labels from 1 up to the view model's maxValue, with blank labels at
 * both ends, and drives it by telling FdTimerViewModel to scroll up or down on a repeating 100 ms
 * tick. onAttach stores the context that createLabel and the density lookup need, so onCreateView
 * relies on attach having run first. onCreateView resets the view model and then reads its
 * maxValue. It wires observers to six slots, two flags and the housing button LiveData, and loads
 * two guide counters from SyncDataStore. Pending main-looper callbacks, which include the tick
 * chain, are cleared in onDestroyView.
 */
package com.ao.minevel.ui.feature.onDiving.freeDiving

import android.content.Context
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.callbacks.SwitchObserver
import com.ao.minevel.R
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.onDiving.housingclick.Action
import com.ao.minevel.ui.feature.onDiving.housingclick.HousingBtnPositioner
import com.ao.minevel.ui.feature.onDiving.housingclick.TouchMainCenter
import app.databinding.DetailBinding
import app.minevel.dispatch.DispatchRunnable
import diving.DiveAlarmState
import diving.DivingBaseViewModel
import app.diving2.FDTimerObserver
import app.diving2.FdTimerViewModel
import app.diving.DivingHandler
import app.data.store.SyncDataStore

class FDTimerFragment : Fragment() {
    /**
     * The handler is created on first use and is bound to the main looper, so posted ticks run on
     * the UI thread.
     */
    private val handler: Handler by lazy { Handler(Looper.getMainLooper()) }
    lateinit var divingBaseViewModel: DivingBaseViewModel
    lateinit var bind: DetailBinding
    lateinit var mContext: Context

    var previousMode: DiveAlarmState = DiveAlarmState.Camera
    var currentMode: DiveAlarmState = DiveAlarmState.Camera

    lateinit var viewModel: FdTimerViewModel



    var labelWidth: Int = 0
    var labelHeight: Int = 0
    /**
     * Density stays 0 until onCreateView reads it, so a label created before that would be 0 px in
     * size.
     */
    private var density: Float = 0f
    /**
     * The step in dp between numbered labels, equal to the 90 dp height that each numbered label
     * gets.
     */
    private val spacing: Int = 90


    var firstRun = true
    var isCounting = false
    var isReady = false
    var showGuide = true

    var lastTickTime = 0L

    /**
     * This default is replaced in onCreateView by a value computed from count, spacing and
     * density.
     */
    var scrollRange = 1500
    private var count: Int = 0
    var pendingIndex = 0
    var gridX: Int = 0
    var gridY: Int = 0
    var baseHeight = 0
    var unusedCount = 0

    var setGuideCount = 0
    var moveGuideCount = 0

    /**
     * Each button position starts at (-100, -100), outside the visible area, until
     * updateButtonPositions assigns it.
     */
    var btn1Position = PointF(-100f, -100f)
    var btn2Position = PointF(-100f, -100f)
    var btn3Position = PointF(-100f, -100f)

    var touchOffsetX = 0f
    var touchOffsetY = 0f

    /**
     * This handler gets message 0 only after all labels have been added to bottomBar.
     */
    val updateHandler = DivingHandler(this, 5)

    /**
     * Width is fixed at 150 dp and height is given in dp, both converted with density. For
     * example, density 2 and heightDp 90 give a 300 x 180 px label. Text size uses
     * COMPLEX_UNIT_DIP, so the user's font scale does not change it.
     */
    fun createLabel(heightDp: Int, text: String): TextView {
        return TextView(mContext).apply {
            val widthPx = (150 * density).toInt()
            val heightPx = (heightDp * density).toInt()

            this.text = text
            width = widthPx
            height = heightPx
            setTextColor(Color.WHITE)
            setTypeface(null, Typeface.BOLD)
            gravity = Gravity.CENTER

            layoutParams = LinearLayout.LayoutParams(widthPx, heightPx).apply {
                gravity = Gravity.CENTER
            }
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 70f)
        }
    }

    fun updateButtonPositions(): Boolean {
        // Returns false and leaves all three positions unchanged when no positioner is published.
        // A non-null value of another type makes the cast throw.
        val positioner = TouchMainCenter.instance.btnPositionOb.value as HousingBtnPositioner? ?: return false

        val result1 = positioner.getPositionOf(Action.Btn1Click, false)
        val result2 = positioner.getPositionOf(Action.Btn2Click, false)
        val result3 = positioner.getPositionOf(Action.Btn3Click, false)

        btn1Position = result1
        btn2Position = result2
        btn3Position = result3


        return true
    }

    /**
     * Only works while isReady is true. showGuide picks scrollUp or scrollDown, and
     * DispatchRunnable is then posted with a 100 ms delay. When isReady is false it returns before
     * posting, so no further post is made.
     */
    fun tick() {

        if (isReady) {
            if (showGuide) {
                viewModel.scrollUp()
            } else if (!showGuide) {
                viewModel.scrollDown()
            }
        } else {
            return
        }

        handler.postDelayed(DispatchRunnable(this, 21), 100)
    }

    override fun onDestroyView() {
        // Removes every pending callback on the handler, including delayed tick posts, so none of
        // them runs after the view is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        bind = DataBindingUtil.inflate(inflater, R.layout.detail_1, container, false)

        // Scoped to this fragment, unlike divingBaseViewModel, which is shared through the
        // activity.
        viewModel = ViewModelProvider(this).get(FdTimerViewModel::class.java)

        this.divingBaseViewModel = ViewModelProvider(requireActivity()).get(DivingBaseViewModel::class.java)

        // Each slot gets its own FDTimerObserver index from 1 to 6. The flags use 7 and 8, and
        // housingButton uses 0 below.
        viewModel.slot1.observe(viewLifecycleOwner, FDTimerObserver(this, 1))
        viewModel.slot2.observe(viewLifecycleOwner, FDTimerObserver(this, 2))
        viewModel.slot3.observe(viewLifecycleOwner, FDTimerObserver(this, 3))
        viewModel.slot4.observe(viewLifecycleOwner, FDTimerObserver(this, 4))
        viewModel.slot5.observe(viewLifecycleOwner, FDTimerObserver(this, 5))
        viewModel.slot6.observe(viewLifecycleOwner, FDTimerObserver(this, 6))

        viewModel.scrollDownFlag.observe(viewLifecycleOwner, FDTimerObserver(this, 7))
        viewModel.confirmFlag.observe(viewLifecycleOwner, FDTimerObserver(this, 8))

        // The reset comes before maxValue is read into count.
        viewModel.reset()

        // housingButtonState is observed twice: here with index 2 and the view model, and again
        // later with index 1 and this fragment. Both observers receive every change.
        divingBaseViewModel.housingButtonState.observe(viewLifecycleOwner, SwitchObserver(2, viewModel, divingBaseViewModel))


            count = viewModel.maxValue
            bind.lifecycleOwner = this
            bind.viewModel = viewModel

        val binding = bind

        // baseHeight is still 0 here, so scrollRange comes to (count - 1) * 90 * density. For
        // example, count 10 and density 3 give 9 * 90 * 3 = 2430 px.
        this.density = mContext.resources.displayMetrics.density

        // dp → px 변환
        this.baseHeight = (this.baseHeight * this.density).toInt()

        // scrollRange도 계산
        this.scrollRange = this.baseHeight + ((count - 1) * spacing * this.density).toInt()

        // For count 3 the children are a 130 dp blank, then "1", "2" and "3" at 90 dp each, then a
        // 150 dp blank. For count 1 both blanks surround "1". A count of 0 or less adds nothing.
        for (i in 1..count) {
            if (i == 1) {
                val extraLabel = createLabel(130, "")
                binding.bottomBar.addView(extraLabel)
            }
            // 실제 숫자 라벨
            val label = createLabel(90, "$i")
            binding.bottomBar.addView(label)

            if (i == count) {
                // 마지막에 추가 라벨
                val extraLabel = createLabel(150, "")
                binding.bottomBar.addView(extraLabel)
            }
        }

        updateHandler.sendEmptyMessage(0)

        divingBaseViewModel.housingButton.observe(viewLifecycleOwner, FDTimerObserver(this, 0))
        divingBaseViewModel.housingButtonState.observe(viewLifecycleOwner, SwitchObserver(1, this, divingBaseViewModel))

        // Creates the SyncDataStore singleton from the application context when it is absent,
        // before the preference is read.
        if (SyncDataStore.instance == null) {
            val appContext = MinevelApplication.instance.applicationContext
            SyncDataStore.instance = SyncDataStore(appContext)
        }
        moveGuideCount = SyncDataStore.instance!!.getIntPref("fdtMoveGuideCount")

        if (SyncDataStore.instance == null) {
            val appContext = MinevelApplication.instance.applicationContext
            SyncDataStore.instance = SyncDataStore(appContext)
        }
        setGuideCount = SyncDataStore.instance!!.getIntPref("fdtSetGuideCount")

        return binding.root
    }
}
