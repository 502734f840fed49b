/*
 * Routes touch events from four screens through one listener, picking behaviour by the mode fixed
 * at construction and casting target to that screen's type, so a mismatched target throws
 * ClassCastException on the first touch. Mode 0 zeroes the native filter strength while a finger
 * is down and restores it from the seek bar on release. Mode 1 gives a TouchImageView drag-to-pan
 * and tap detection alongside its scale detector. Mode 2 posts press and release values to a view
 * model. Any other mode runs a press-and-slide gesture on the main screen, driven by its state
 * field and loading animation progress.
 */
package app.camera

import android.content.Intent
import android.graphics.PointF
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.SeekBar
import androidx.lifecycle.MutableLiveData
import app.dialog.DialogBuilder
import app.ui.common.DialogCallback
import com.ao.minevel.R
import com.ao.minevel.module.underfilter.GL2JNILib
import com.ao.minevel.module.underfilter.GL2VideoActivity
import com.ao.minevel.ui.custom.TouchImageView
import com.ao.minevel.ui.feature.onDiving.scubaDiving.DivingRealtimeActivity
import com.ao.minevel.ui.feature.retouch.RetouchResultActivity
import com.ao.minevel.ui.preClass.main.NewMainActivity

class MultiTouchListener(val target: KeyEvent.Callback, val mode: Int) : View.OnTouchListener {
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                val activity = target as GL2VideoActivity
                if (event.action == 0) {
                    GL2JNILib.setScale(0.0f)
                }
                // ACTION_UP restores the strength as seek-bar progress divided by 100, e.g. 75
                // becomes 0.75.
                if (1 == event.action) {
                    val seekBar = activity.findViewById<SeekBar>(R.id.seekBar)
                    GL2JNILib.setScale(seekBar!!.progress / 100.0f)
                }
                return true
            }
            1 -> {
                val imageView = target as TouchImageView
                imageView.mScaleDetector!!.onTouchEvent(event)
                val currentPoint = PointF(event.x, event.y)
                when (event.action) {
                    // ACTION_MOVE pans only while drag mode 1 is set. The delta is taken from
                    // last, which then moves to the current point, so each event translates only
                    // by the distance since the previous one.
                    2 -> {
                        if (imageView.mode == 1) {
                            var deltaX = currentPoint.x - imageView.last.x
                            var deltaY = currentPoint.y - imageView.last.y
                            // Only pan along axes where the scaled image exceeds the view
                            if (imageView.origWidth * imageView.saveScale <= imageView.viewWidth) {
                                deltaX = 0.0f
                            }
                            if (imageView.origHeight * imageView.saveScale <= imageView.viewHeight) {
                                deltaY = 0.0f
                            }
                            imageView.mMatrix!!.postTranslate(deltaX, deltaY)
                            imageView.fixTrans()
                            imageView.last.set(currentPoint.x, currentPoint.y)
                        }
                    }
                    0 -> {
                        imageView.last.set(currentPoint)
                        imageView.start.set(imageView.last)
                        imageView.mode = 1
                    }
                    // A touch counts as a tap only if it drifted under 3 pixels on both axes since
                    // ACTION_DOWN. The distances are truncated to Int, so a 2.9 px drift becomes 2
                    // and clicks, while a 3.0 px drift does not.
                    1 -> {
                        imageView.mode = 0
                        val dx = Math.abs(currentPoint.x - imageView.start.x).toInt()
                        val dy = Math.abs(currentPoint.y - imageView.start.y).toInt()
                        if (dx < 3 && dy < 3) {
                            imageView.performClick()
                        }
                    }
                    6 -> imageView.mode = 0
                }
                imageView.imageMatrix = imageView.mMatrix
                imageView.invalidate()
                return true
            }
            2 -> {
                val activity = target as RetouchResultActivity
                when (event.action) {
                    // A press posts 0 and a release posts 1. postValue delivers to observers later
                    // on the main thread, and a quick press and release may reach them as only the
                    // last value.
                    0 -> (activity.getViewModel().uiState.j as MutableLiveData<Int>).postValue(0)
                    1 -> (activity.getViewModel().uiState.j as MutableLiveData<Int>).postValue(1)
                }
                return true
            }
            else -> {
                val activity = target as NewMainActivity
                return when {
                    // Masking with 0xFF strips the pointer index. A press immediately opens
                    // DivingRealtimeActivity for result with request code 950 and ConnectionType
                    // 2, and consumes the event.
                    event.action and 0xFF == 0 -> {
                        activity.startActivityForResult(
                            Intent(
                                activity, DivingRealtimeActivity::class.java
                            ).apply {
                                addFlags(
                                    Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                                )
                                putExtra("ConnectionType", 2)
                            }, 950
                        )
                        true
                    }
                    // The slide is judged on move events. In state 1, once the loading animation
                    // passes 0.5 progress, the state becomes 2, the serial number is loaded and a
                    // BLE scan is tried.
                    event.action and 0xFF == 2 -> {
                        if (activity.binding.loadingAnimation.progress > 0.5f && activity.state == 1) {
                            activity.state = 2
                            activity.bleListener.loadSerialNumber()
                            // A failed scan start leaves state at 2, sets resumePending and plays
                            // both animations backwards. Later moves then match neither branch,
                            // since both require state 1.
                            if (!activity.bleListener.startBleScan(activity.baseContext)) {
                                activity.resumePending = true
                                activity.binding.loadingAnimation.setSpeed(-1.0f)
                                activity.binding.emptyAnimation.setSpeed(-1.0f)
                            } else {
                                activity.state = 3
                            }
                        } else if (activity.state == 1 && activity.binding.loadingAnimation.progress == 0.0f && event.eventTime - event.downTime >= 600 && !activity.isActive) {
                            // Long press without swiping opens the dialog once
                            activity.isActive = true
                            DialogBuilder(activity).apply {
                                listener = activity
                                duration = 10
                                callback = DialogCallback(activity)
                            }.show()
                        }
                        false
                    }
                    event.action and 0xFF == 1 -> {
                        // On release in state 1 or 3, a slide at or below half returns to state 0
                        // and reverses both animations. For example, release at 0.4 resets, while
                        // release at 0.6 keeps the state.
                        if (activity.state == 1 || activity.state == 3) {
                            if (activity.binding.loadingAnimation.progress <= 0.5f) {
                                activity.state = 0
                                activity.binding.loadingAnimation.setSpeed(-1.0f)
                                activity.binding.emptyAnimation.setSpeed(-1.0f)
                            }
                        }
                        activity.binding.leftContainer.alpha = 1.0f
                        false
                    }
                    else -> false
                }
            }
        }
    }
}
