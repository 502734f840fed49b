/*
 * Drives timed UI updates for GL2PreviewFragment by re-posting messages to itself. The behaviour
 * comes from the action code, not from the message's what value. Action 0 is a 50 ms loop that
 * steps through the fragment's autoFocus, autoWhiteBalance and autoExposure flags to place markers
 * and later hide overlays. Action 1 is the recording timer with a blinking indicator. Action 2
 * fades out overlayView, and any other code runs a delayed frame capture. Each loop continues only
 * while it sends itself another message, and every branch reads and writes fields shared with the
 * fragment.
 */
package app.preview

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log
import android.view.View
import android.widget.TextView
import com.ao.minevel.R
import com.ao.minevel.module.underfilter.GL2JNILib
import com.ao.minevel.ui.feature.onDiving.share.GL2PreviewFragment

class PreviewHandler : Handler {

    val action: Int
    val fragment: GL2PreviewFragment

    /**
     * The no-argument Handler constructor binds to the looper of the thread that creates it.
     */
    constructor(action: Int, fragment: GL2PreviewFragment) : super() {
        this.action = action
        this.fragment = fragment
    }

    /**
     * Always builds the recording-timer handler on the given looper; that branch calls LiveData
     * setValue, which must run on the main thread.
     */
    constructor(fragment: GL2PreviewFragment, looper: Looper) : super(looper) {
        action = 1
        this.fragment = fragment
    }

    override fun handleMessage(message: Message) {
        when (action) {
            0 -> {
                if (fragment.autoFocus) {
                    // Entered only after 600 ms since startTime while autoWhiteBalance is set;
                    // otherwise control falls through to the 3000 ms check against elapsedTime.
                    if (System.currentTimeMillis() - fragment.startTime > 600L && fragment.autoWhiteBalance) {
                        fragment.sharedViewModel!!.hintVisible.setValue(false)
                        if (fragment.autoExposure) {
                            if (fragment.autoWhiteBalance) {
                                // 180 dp in pixels, so density 2.0 gives 360 px and the icon sits
                                // that far left of the image marker.
                                val markerDp = 180 * fragment.context!!.resources.displayMetrics.density
                                fragment.binding.imageView.translationX = fragment.frameOffsetX
                                fragment.binding.imageView.translationY = fragment.frameOffsetY
                                val binding = fragment.binding
                                binding.iconView.translationX = fragment.frameOffsetX - markerDp
                                fragment.binding.iconView.translationY = fragment.frameOffsetY
                                fragment.elapsedTime = System.currentTimeMillis()
                            }
                            // Clearing autoWhiteBalance while autoExposure stays set is the state
                            // that the 3000 ms branch below waits for before it hides the
                            // overlays.
                            fragment.autoWhiteBalance = false
                        } else {
                            fragment.autoFocus = false
                            fragment.autoWhiteBalance = true
                        }
                        fragment.showUnavailableMessage()
                    } else if (System.currentTimeMillis() - fragment.elapsedTime > 3000L) {
                        if (!fragment.autoWhiteBalance && fragment.autoExposure) {
                            fragment.viewModel!!.run {
                                overlayVisibility!!.setValue(View.GONE)
                                statusVisibility!!.setValue(View.INVISIBLE)
                                zoomVisibility!!.setValue(View.GONE)
                            }
                            fragment.autoFocus = false
                            fragment.autoWhiteBalance = true
                            fragment.autoExposure = false
                        }
                    }
                }
                // Re-posts on every path, so this loop never stops by itself.
                sendEmptyMessageDelayed(0, 50L)
                return
            }

            1 -> {
                // Recording limit in minutes: 5 for 4K at 60 fps or more, 10 otherwise
                val maxMinutes = if (fragment.videoFps < 60 || fragment.videoWidth < 3840) 10 else 5
                // Position within the current second since frameTimestamp, 0 to 999, which sets
                // the blink phase.
                val pulseElapsed = (System.currentTimeMillis() - fragment.frameTimestamp) % 1000L
                val recordingElapsed = System.currentTimeMillis() - fragment.timeUnit
                // Example: 125,000 ms gives 125 s, that is 2 minutes and 5 seconds, shown as
                // "02:05 / 10:00 " under the 10-minute limit.
                val totalSeconds = recordingElapsed / 1000L
                val minutes = totalSeconds / 60L
                val seconds = totalSeconds % 60L

                val timerText = String.format("%02d:%02d / %02d:00 ", minutes.toInt(), seconds.toInt(), maxMinutes)
                Log.e("checkTiming", "handleMessage: $timerText")
                fragment.viewModel!!.timerText!!.setValue(timerText)

                val timerTextView = fragment.hostActivity!!.findViewById<TextView>(R.id.timer_info_text)
                timerTextView.text = timerText

                // When not recording, the indicators are hidden and no message is sent, which ends
                // the timer loop.
                if (!fragment.recordingActive) {
                    fragment.viewModel!!.run {
                        labelVisibility!!.setValue(View.INVISIBLE)
                        buttonVisibility!!.setValue(View.INVISIBLE)
                        badgeVisibility!!.setValue(View.INVISIBLE)
                    }
                } else {
                    // Whole minutes are compared, so with a 5-minute limit capture stops on the
                    // first tick at or after 5:00.
                    if (minutes >= maxMinutes) {
                        fragment.stopCapture()
                    }
                    // Blink the recording indicator once per second
                    if (pulseElapsed < 500L) {
                        // Falls from 1 toward 0 over the first half second; 200 ms gives 0.6.
                        val alpha = ((500L - pulseElapsed).toFloat() / 500.0f)
                        fragment.viewModel!!.overlayLeft!!.setValue(alpha)
                        fragment.viewModel!!.overlayRight!!.setValue(alpha)
                    } else {
                        // Equals (pulseElapsed - 500) / 500 and rises from 0 toward 1; 800 ms
                        // gives 0.6, so the indicator fades out and back in once a second.
                        val alpha = -((500.0f - pulseElapsed) / 500.0f)
                        fragment.viewModel!!.overlayLeft!!.setValue(alpha)
                        fragment.viewModel!!.overlayRight!!.setValue(alpha)
                    }
                    sendEmptyMessageDelayed(0, 100L)
                }
                return
            }

            2 -> {
                val now = System.currentTimeMillis()
                // The clamp keeps the fade below between 0 and 1 even if a tick arrives late.
                val elapsed = (now - fragment.showStartTime).coerceIn(0L, 150L)

                if (elapsed > 50L) {
                    // Full alpha is held for 50 ms, then fades linearly over 100 ms; 100 ms
                    // elapsed gives 0.5.
                    fragment.overlayView!!.alpha = 1.0f - (elapsed - 50L).toFloat() / 100.0f
                    fragment.overlayView!!.invalidate()
                }

                // Polls every 10 ms until 150 ms have passed, then restores full alpha and hides
                // the overlay.
                if (now - fragment.showStartTime > 150L) {
                    fragment.overlayView!!.run {
                        alpha = 1.0f
                        visibility = View.INVISIBLE
                        invalidate()
                    }
                } else {
                    sendEmptyMessageDelayed(0, 10L)
                }
            }

            else -> {
                val now = System.currentTimeMillis()

                // The capture runs on the tick after the 400 ms delay has set overlayDismissed,
                // and only once, because overlayShown then blocks it.
                if (fragment.overlayDismissed && !fragment.overlayShown) {
                    GL2JNILib.captureFrame()
                    fragment.overlayShown = true
                    Log.d("SelfieCamera", "CaptureCamera")
                }

                // Ends 500 ms after hideStartTime once the frame is captured, and clears
                // overlayDismissed for the next capture.
                if (now - fragment.hideStartTime > 500L && fragment.overlayShown) {
                    fragment.overlayDismissed = false
                    fragment.overlayView!!.run {
                        alpha = 1.0f
                        visibility = View.INVISIBLE
                        invalidate()
                    }
                    Log.d("SelfieCamera", "end")
                } else if (!fragment.overlayShown) {
                    // First tick with nothing captured: schedules the capture tick 400 ms later;
                    // the flag is set after posting, but both happen on this thread before that
                    // message runs.
                    sendEmptyMessageDelayed(0, 400L)
                    fragment.overlayDismissed = true
                } else {
                    sendEmptyMessageDelayed(0, 10L)
                }
            }
        }
    }
}
