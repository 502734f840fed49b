/*
 * One Handler class serves several screens: kind picks the branch in handleMessage and decides
 * what target is cast to. Kind 0 forwards messages to a weakly held ActivityMessageHandler. Kind 1
 * draws video playback progress into a bitmap and updates a seek bar and time labels. Kinds 2 to 6
 * are polling loops that hide or reset fragment UI after time-outs or tick a stopwatch, and any
 * other kind applies a requested screen brightness. The loops post message 0 with a delay: kinds
 * 1, 3, 4 and 5 always repost, kind 6 reposts only while running, and kind 2 posts through the
 * fragment's layerListener.
 */
package app.diving

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Typeface
import android.os.Handler
import android.os.Message
import android.provider.Settings
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView
import app.data.config.DiveComMainFragment
import app.diving2.StopWatchState
import app.ui.handler.ActivityMessageHandler
import com.ao.minevel.R
import com.ao.minevel.module.underfilter.GL2VideoActivity
import com.ao.minevel.module.underfilter.LayerMenuFragment
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.onDiving.freeDiving.DepthWarningFragment
import com.ao.minevel.ui.feature.onDiving.freeDiving.FDTimerFragment
import com.ao.minevel.ui.feature.onDiving.freeDiving.StopWatchFragment
import com.ao.minevel.ui.feature.onDiving.scubaDiving.DivingRealtimeActivity
import java.lang.ref.WeakReference

/**
 * Every branch casts target without checking, so a kind paired with the wrong target type throws
 * ClassCastException on the first message.
 */
class DivingHandler : Handler {

    val target: Any

    /**
     * Stores target exactly as given. With kind 0 it must already be a WeakReference to an
     * ActivityMessageHandler, which the other constructor provides.
     */
    constructor(target: Any, kind: Int) : super() {
        this.kind = kind
        this.target = target
    }

    /**
     * Holding the ActivityMessageHandler weakly lets it be collected while messages are still
     * queued. Kind 0 then drops those messages instead of forwarding them.
     */
    constructor(target: ActivityMessageHandler) : super() {
        kind = 0
        this.target = WeakReference(target)
        val temp: MutableCollection<Any> = ArrayList()
    }

    override fun handleMessage(msg: Message) {
        when (kind) {
            0 -> {
                super.handleMessage(msg)
                if ((target as WeakReference<*>).get() != null) {
                    ((target as WeakReference<*>).get() as ActivityMessageHandler).handleMessage(
                        msg
                    )
                }
            }
            // Message what is not checked here, so any message sent to this handler triggers a
            // redraw.
            1 -> {
                val activity = target as GL2VideoActivity


                // Views are looked up once and cached on the activity, so later ticks skip
                // findViewById.
                if (activity.progressBar == null) {
                    activity.progressBar = activity.findViewById<ProgressBar>(R.id.progressTextLayout)
                }
                if (activity.previewView == null) {
                    activity.previewView = activity.findViewById<ImageView>(R.id.previewView)
                }
                // Width is 0 until the preview has been laid out, so drawing waits until then. The
                // bitmap is created once, at the first laid-out size, and reused afterwards.
                if (activity.previewView!!.width > 0) {
                    if (activity.frameBitmap == null) {
                        activity.frameBitmap = Bitmap.createBitmap(
                            activity.previewView!!.width, activity.previewView!!.height,
                            Bitmap.Config.ARGB_8888
                        )
                        activity.previewView!!.setImageBitmap(activity.frameBitmap)
                        activity.frameCanvas = Canvas().apply { setBitmap(activity.frameBitmap) }
                    }
                    // lastPosition as a percentage of maxProgress, clamped to 0..100, and 0 when
                    // maxProgress is not positive. For example, 30000 over 120000 gives 25.
                    val progress: Long = if (GL2VideoActivity.Companion.maxProgress > 0)
                        (100 * GL2VideoActivity.Companion.lastPosition / GL2VideoActivity.Companion.maxProgress)
                    else
                        0
                    val p = if (progress < 0) 0L else progress
                    val percentage = if (p > 100) 100L else p
                    // The progress bar is set to 0 on each tick. The visible percentage comes from
                    // the bitmap drawn below.
                    activity.progressBar!!.progress = 0
                    // Clears the previous frame to transparent before the bar is redrawn.
                    activity.frameCanvas!!.drawColor(0, PorterDuff.Mode.CLEAR)
                    val paint = Paint()
                    paint.isFilterBitmap = false
                    val dst = RectF()
                    dst.left = 0f
                    dst.top = 0f
                    // Bar width scales with the percentage: a 400 px bitmap at 25% gives a bar 100
                    // px wide, drawn with 19 dp corner radii.
                    dst.right =
                        (activity.frameBitmap!!.width * percentage / 100).toFloat()
                    dst.bottom = activity.frameBitmap!!.height.toFloat()
                    paint.color = Color.WHITE
                    activity.frameCanvas!!.drawRoundRect(
                        dst,
                        activity.dpToPx(19f).toFloat(),
                        activity.dpToPx(19f).toFloat(),
                        paint
                    )
                    val typeface =
                        Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                    paint.textAlign = Paint.Align.RIGHT
                    paint.color = Color.WHITE
                    paint.textSize = activity.dpToPx(15f).toFloat()
                    paint.typeface = typeface
                    // XOR keeps the text only where it does not overlap the white bar. Where it
                    // overlaps, both pixels are opaque and the text is cut out.
                    paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.XOR)
                    // The text is right-aligned 9 dp from the right edge, with its baseline 5 dp
                    // below the vertical middle.
                    activity.frameCanvas!!.drawText(
                        percentage.toString() + "%",
                        activity.frameBitmap!!.width - activity.dpToPx(
                            9f
                        ).toFloat(), activity.frameBitmap!!.height / 2.toFloat() +
                                activity.dpToPx(5f), paint
                    )
                    activity.previewView!!.invalidate()
                }
                if (activity.seekBar == null) {
                    activity.seekBar =
                        activity.findViewById<SeekBar>(R.id.controlSeekBar)
                }
                if (activity.startTimeText == null) {
                    activity.startTimeText =
                        activity.findViewById<TextView>(R.id.timeSeekBarDiveStart)
                }
                if (activity.endTimeText == null) {
                    activity.endTimeText =
                        activity.findViewById<TextView>(R.id.timeSeekBarEnd)
                }
                // Positions are formatted as milliseconds, so 125000 shows as 02:05. Minutes are
                // not wrapped, and a length of 100 minutes or more prints three digits.
                val startMin = GL2VideoActivity.Companion.lastPosition / 1000 / 60
                val startSec = GL2VideoActivity.Companion.lastPosition / 1000 % 60
                val endMin = GL2VideoActivity.Companion.maxProgress / 1000 / 60
                val endSec = GL2VideoActivity.Companion.maxProgress / 1000 % 60
                activity.startTimeText!!.text =
                    String.format("%02d:%02d", startMin, startSec)
                activity.endTimeText!!.text =
                    String.format("%02d:%02d", endMin, endSec)
                // The same clamped percentage is recomputed for the seek bar, whose progress is
                // set in the 0..100 range.
                val longP: Long = if (GL2VideoActivity.Companion.maxProgress > 0)
                    (100 * GL2VideoActivity.Companion.lastPosition / GL2VideoActivity.Companion.maxProgress)
                else 0
                val p = if (longP < 0) 0L else longP
                val percentage = if (p > 100) 100L else p
                activity.seekBar!!.progress = percentage.toInt()
                sendEmptyMessageDelayed(0, 100)
            }
            2 -> {
                val fragment =
                    target as LayerMenuFragment
                // Polling runs only while animating. Once more than 5000 ms have passed since
                // startTime, the menu is reset and no further tick is posted.
                if (fragment.animating) {
                    if (System.currentTimeMillis() - fragment.startTime > 5000) {
                        fragment.divingBaseViewModel.menuReset.value = 0L
                    } else {
                        fragment.layerListener!!.sendEmptyMessageDelayed(0, 500)
                    }
                }
            }
            3 -> {
                val self = target as DiveComMainFragment

                self.updateNoFlyTime();
                // Refreshes the no-fly time about once a second, for as long as these messages
                // keep being handled.
                sendEmptyMessageDelayed(0, 1000);
            }
            4 -> {
                val fragment =
                    target as DepthWarningFragment
                val currentTime = System.currentTimeMillis()
                // Hides the warning once it has been active for more than 5000 ms since
                // elapsedTime. The 500 ms polling continues after it is hidden.
                if (currentTime - fragment.elapsedTime > 5000 && fragment.alarmActive) {
                    fragment.binding.root.visibility =  View.GONE
                    fragment.alarmActive = false
                    println("-------------------- binding.root is Gone")
                }
                sendEmptyMessageDelayed(0, 500)
            }
            5 -> {
                val fragment = target as FDTimerFragment
                val currentTime = System.currentTimeMillis()
                // When no tick has come for more than 500 ms while counting, the surface text is
                // swapped for the duration, max and average views and counting is turned off.
                if (currentTime - fragment.lastTickTime > 500 && fragment.isCounting) {
                    fragment.bind.textSurface.visibility = View.GONE
                    fragment.isCounting = false

                    fragment.bind.textDuration.visibility = View.VISIBLE
                    fragment.bind.textMax.visibility = View.VISIBLE
                    fragment.bind.textAvg.visibility = View.VISIBLE
                }
                var endTime = System.currentTimeMillis()
                sendEmptyMessageDelayed(0, 500)
            }
            6 -> {
                val self = target as StopWatchFragment

            // Only a running stopwatch schedules another tick, after 0, 10, 20, 30, 40 or 50 ms.
            // The display below still updates once for the message being handled.
            if (self.state == StopWatchState.RUN) {
                val rngTimeInSec =
                    (Math.random() * 6.0).toLong() * 10
                sendEmptyMessageDelayed(0, rngTimeInSec);
            }

            // ts adds the milliseconds elapsed since si, and si moves to now so the next tick adds
            // only the new interval.
            self.viewModel.ts += (System.currentTimeMillis() - self.viewModel.si).toInt()
            self.viewModel.si = System.currentTimeMillis()


            // ts is split into hundredths, seconds and minutes, with minutes wrapping at 60. For
            // example, ts 83456 gives 45, 23 and 1.
            self.viewModel.mainMs.value = self.viewModel.ts / 10 % 100
            self.viewModel.mainSec.value = self.viewModel.ts / 1000 % 60
            self.viewModel.mainMin.value = self.viewModel.ts / (60 * 1000) % 60

            // lapTs is the time since the last lap mark, split the same way as ts.
            self.viewModel.lapTs = self.viewModel.ts - self.viewModel.lastLapTs


            val lapTs = self.viewModel.lapTs
            self.viewModel.lapMs.value = lapTs / 10 % 100
            self.viewModel.lapSec.value = self.viewModel.lapTs / 1000 % 60
            self.viewModel.lapMin.value = self.viewModel.lapTs / (60 * 1000) % 60
            self.viewModel.vo2max.value = MinevelApplication.vo2max.toFloat()

            Log.d(StopWatchFragment.TAG, "handleMessage")
            }
            else -> {
                // Only the brightness message is handled. The value falls back to the current
                // connectionState when the bundle lacks targetBrightness, and is then written to
                // the system screen_brightness setting.
                if (msg.what == (target as DivingRealtimeActivity).brightnessMessage) {
                    var bundle = msg.data
                    (target as DivingRealtimeActivity).connectionState = bundle.getInt("targetBrightness", (target as DivingRealtimeActivity).connectionState)
                    (target as DivingRealtimeActivity).obtainBaseViewModel()
                    Settings.System.putInt((target as DivingRealtimeActivity).contentResolver, "screen_brightness", (target as DivingRealtimeActivity).connectionState)
                }
            }
        }
    }

    /**
     * Fixed at construction. The ActivityMessageHandler constructor always sets it to 0.
     */
    val kind: Int
}
