/*
 * Runs once after the depth layout's first layout pass. It stores that layout's width and height
 * on the fragment and shows only the depth layout. It then moves the depth, time, footer, stats,
 * chart and details layouts vertically, using the stored start, stop and lap button positions.
 * Each computed Y offset is cached on the fragment and is computed only while it is still 0f.
 * Finally it stops a running stopwatch through updateLapLayout, gives the dive list an empty
 * LapAdapter and zeroes unusedCounter.
 */
package app.diving2

import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import com.ao.minevel.ui.feature.onDiving.freeDiving.StopWatchFragment

class ButtonLayoutListener(private val fragment: StopWatchFragment) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        fragment.lapMarginTop = fragment.bind.depthLayout.width
        fragment.lapMarginBottom = fragment.bind.depthLayout.height

        // The listener removes itself first, so the rest runs only once. The width and height read
        // above hold real values only after layout, which is why this work waits for a global
        // layout callback.
        fragment.bind.depthLayout.viewTreeObserver.removeOnGlobalLayoutListener(this)
        fragment.bind.depthLayout.visibility = View.VISIBLE
        fragment.bind.timeLayout.visibility = View.INVISIBLE
        fragment.bind.statsLayout.visibility = View.INVISIBLE
        fragment.bind.footerLayout.visibility = View.INVISIBLE
        fragment.bind.chartLayout.visibility = View.INVISIBLE
        Log.d(StopWatchFragment.TAG, "-------- Button , width : " + fragment.lapMarginTop + ", height : " + fragment.lapMarginBottom)

        // The !! calls need all three button positions to be set before layout completes; if any
        // is null, this throws.
        val topY = fragment.startButtonPosition!!.y
        val middleX = fragment.stopButtonPosition!!.x
        val middleY = fragment.stopButtonPosition!!.y
        val bottomY = fragment.lapButtonPosition!!.y


        // 처음 시작하는 Button의 x좌표를 계산한다.
        val centerStartX: Float = middleX - fragment.lapMarginTop

        // 처음 중앙 시작하는 Button의 y좌표를 계산한다.
        if (fragment.startButtonY == 0f) fragment.startButtonY = middleY - fragment.lapMarginBottom / 2

        // startButtonY centres the layout's height on the stop button's Y. For example, middleY
        // 800 and a height of 200 give 800 - 100 = 700. A cached value of exactly 0f counts as
        // unset and is recomputed.
        fragment.bind.depthLayout.setTranslationY(fragment.startButtonY)
        fragment.bind.timeLayout.setTranslationY(fragment.startButtonY)
        fragment.bind.footerLayout.setTranslationY(fragment.startButtonY)
        Log.d("centerGuideBtn", "X : $centerStartX, Y: ${fragment.startButtonY}")

        // The stats and chart layouts are centred on the start button's Y in the same way.
        if (fragment.lapButtonY == 0f) fragment.lapButtonY = topY - fragment.lapMarginBottom / 2
        fragment.bind.statsLayout.setTranslationY(fragment.lapButtonY)
        fragment.bind.chartLayout.setTranslationY(fragment.lapButtonY)
        Log.d("topGuideBtn", "X : ${centerStartX}, Y: ${fragment.lapButtonY}")

        // The details layout is centred on the lap button's Y.
        if (fragment.closeButtonY == 0f) fragment.closeButtonY = bottomY - fragment.lapMarginBottom / 2
        fragment.bind.detailsLayout.setTranslationY(fragment.closeButtonY)
        Log.d("bottomGuideBtn", "X : ${centerStartX}, Y: ${fragment.closeButtonY}")

        if (fragment.isRunning) {
            fragment.isRunning = false
            fragment.updateLapLayout(fragment.isRunning)
        }
        // A new empty adapter replaces whatever the list held. If that throws, the catch clears
        // the current adapter's items instead, which requires it to be a LapAdapter.
        try {
            val adapter = LapAdapter()
            adapter.items.clear()
            fragment.bind.diveList.adapter = adapter
        } catch (e: Exception) {
            e.printStackTrace()
            val adapter = fragment.bind.diveList.adapter
            (adapter as LapAdapter).items.clear()
        }
        fragment.unusedCounter = 0
    }
}
