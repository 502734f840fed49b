/*
 * Handles the buttons of the video filter screen, with mode choosing the action on one
 * GL2VideoActivity. Mode 0 and the default start an export: they switch to preview, stop native
 * playback, reset the static progress counters and open the source with a freshly built mp4 output
 * name. Other modes reload the thumbnail for filtering, close the screen, restore the default
 * strength, open a document picker for an mp4, or reopen the video for saving.
 */
package app.camera

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.SeekBar
import app.storage.OutputPathBuilder
import com.ao.minevel.R
import com.ao.minevel.module.underfilter.GL2JNILib
import com.ao.minevel.module.underfilter.GL2MainActivity
import com.ao.minevel.module.underfilter.GL2VideoActivity

class VideoClickListener(val activity: GL2VideoActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // State is applied before stopVideo and openVideo, so native callbacks checked by
                // VideoPlaybackListener, such as onPreviewReady, already see STATE_PREVIEW.
                activity.applyState(activity.STATE_PREVIEW)
                GL2JNILib.stopVideo()
                val size = GL2MainActivity.videoSize
                val name = OutputPathBuilder.build("mp4")
                // These counters are static and shared with VideoPlaybackListener.onProgress,
                // which overwrites them once the new run reports progress.
                GL2VideoActivity.lastPosition = 0L
                GL2VideoActivity.maxProgress = 100L
                if (!activity.videoPath.isNullOrEmpty()) {
                    GL2JNILib.openVideo(activity.videoPath!!, name)
                    GL2JNILib.startAnimation()
                }
            }
            1 -> {
                GL2JNILib.stopVideo()
                // thumbnail must already be set, otherwise the !! throws NullPointerException.
                GL2JNILib.loadImage(
                    activity.thumbnail!!,
                    activity.thumbnail!!.width,
                    activity.thumbnail!!.height,
                    ""
                )
                activity.applyState(activity.STATE_FILTER)
                activity.findViewById<View>(R.id.videoPreview)!!.visibility = View.VISIBLE
                activity.findViewById<View>(R.id.rlMain)!!.visibility = View.VISIBLE
            }
            2 -> activity.finish()
            3 -> activity.finish()
            4 -> {
                // stopVideo is skipped in filter or select state and called in every other state
                // before finishing.
                if (!(activity.state == activity.STATE_FILTER || activity.state == activity.STATE_SELECT)) {
                    GL2JNILib.stopVideo()
                }
                // Only mode 4 sets RESULT_OK; modes 5 and 6 finish with no result set.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()
            }
            5 -> {
                if (!(activity.state == activity.STATE_FILTER || activity.state == activity.STATE_SELECT)) {
                    GL2JNILib.stopVideo()
                }
                activity.finish()
            }
            6 -> {
                if (!(activity.state == activity.STATE_FILTER || activity.state == activity.STATE_SELECT)) {
                    GL2JNILib.stopVideo()
                }
                activity.finish()
            }
            7 -> {
                val seekBar = activity.findViewById<SeekBar>(R.id.seekBar)
                // The bar is reset and the strength applied directly, e.g. a default of 50 gives
                // 0.5.
                seekBar!!.progress = activity.defaultProgress
                GL2JNILib.setScale(seekBar.progress / 100.0f)
            }
            8 -> {
                // The activity receives the chosen document back under request code 2.
                val intent = Intent("android.intent.action.OPEN_DOCUMENT")
                intent.addCategory("android.intent.category.OPENABLE")
                intent.putExtra("android.intent.extra.ALLOW_MULTIPLE", false)
                intent.type = "video/mp4"
                activity.startActivityForResult(intent, 2)
            }
            9 -> {
                // Unlike the export paths, this opens the video without a generated output name
                // and does not call startAnimation.
                activity.applyState(activity.STATE_SAVE)
                GL2JNILib.stopVideo()
                GL2VideoActivity.lastPosition = 0L
                GL2VideoActivity.maxProgress = 100L
                if (!activity.videoPath.isNullOrEmpty()) {
                    GL2JNILib.openVideo(activity.videoPath!!, "")
                }
            }
            10 -> activity.applyState(activity.STATE_FILTER)
            else -> {
                activity.applyState(activity.STATE_PREVIEW)
                GL2JNILib.stopVideo()
                val size = GL2MainActivity.videoSize
                val name = OutputPathBuilder.build("mp4")
                GL2VideoActivity.lastPosition = 0L
                GL2VideoActivity.maxProgress = 100L
                if (!activity.videoPath.isNullOrEmpty()) {
                    // Apply the current filter strength before starting the export
                    GL2JNILib.setScale(activity.findViewById<SeekBar>(R.id.seekBar)!!.progress / 100.0f)
                    GL2JNILib.openVideo(activity.videoPath!!, name)
                    GL2JNILib.startAnimation()
                }
            }
        }
    }
}
