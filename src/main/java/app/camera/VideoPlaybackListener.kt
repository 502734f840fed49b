/*
 * Adapts native playback callbacks to one of two owners chosen by mode: mode 0 drives a
 * GL2VideoActivity, mode 1 a GL2PreviewFragment, and other modes ignore every callback. Each UI
 * reaction is wrapped in a Runnable and passed to runOnUiThread; onProgress only writes the
 * activity's static counters. On the activity path, success moves forward, while a failure is
 * routed by the activity's current state to a VideoTaskRunnable mode.
 */
package app.camera

import app.preview.PreviewStatusTask
import app.reports.ActivityStateRunnable
import com.ao.minevel.module.underfilter.GL2VideoActivity
import com.ao.minevel.ui.feature.onDiving.share.GL2PreviewFragment
import listeners.ModelMapper

/**
 * owner must be a GL2VideoActivity for mode 0 and a GL2PreviewFragment for mode 1; the casts throw
 * otherwise.
 */
class VideoPlaybackListener(val owner: Any, val mode: Int) : ModelMapper() {
    private fun handleResult(path: String, success: Boolean) {}

    override fun onCompleted(success: Boolean, status: String) {
        when (mode) {
            // The fragment path maps started, completed and failed to PreviewStatusTask modes 0, 1
            // and 2. Started and completed are dropped when success is false, and hostActivity
            // must still be set or the !! throws.
            1 -> if (success) {
                val fragment = owner as GL2PreviewFragment
                fragment.hostActivity!!.runOnUiThread(
                    PreviewStatusTask(fragment, status, 1)
                )
            }
        }
    }

    override fun onFailed(status: String) {
        when (mode) {
            1 -> {
                val fragment = owner as GL2PreviewFragment
                fragment.hostActivity!!.runOnUiThread(
                    PreviewStatusTask(fragment, status, 2)
                )
            }
        }
    }

    override fun onStarted(success: Boolean, status: String) {
        when (mode) {
            1 -> if (success) {
                val fragment = owner as GL2PreviewFragment
                fragment.hostActivity!!.runOnUiThread(
                    PreviewStatusTask(fragment, status, 0)
                )
            }
        }
    }

    override fun onSaved(path: String, success: Boolean) {
        when (mode) {
            0 -> {
                val activity = owner as GL2VideoActivity
                // A successful save starts the ThumbnailScanTask chain. A failure in STATE_SAVE
                // runs VideoTaskRunnable 4, and a failure in STATE_DONE runs 5, which sets
                // STATE_ERROR. A failure in any other state does nothing.
                if (success) {
                    activity.runOnUiThread(
                        ThumbnailScanTask(activity, path, 0)
                    )
                } else if (activity.state == activity.STATE_SAVE) {
                    activity.runOnUiThread(
                        VideoTaskRunnable(activity, 4)
                    )
                } else if (activity.state == activity.STATE_DONE) {
                    activity.runOnUiThread(
                        VideoTaskRunnable(activity, 5)
                    )
                }
            }
        }
    }

    override fun onLoaded(success: Boolean) {
        when (mode) {
            0 -> {
                val activity = owner as GL2VideoActivity
                // Loading is routed the same way. Success runs runnable 1, and failure runs 2 in
                // STATE_SAVE or 3 in STATE_DONE. Modes 1 and 2 return to filtering with the
                // thumbnail, while 3 shows filteredBitmap and sets STATE_ERROR.
                if (success) {
                    activity.runOnUiThread(
                        VideoTaskRunnable(
                            activity,
                            1
                        )
                    )
                } else if (activity.state == activity.STATE_SAVE) {
                    activity.runOnUiThread(
                        VideoTaskRunnable(
                            activity,
                            2
                        )
                    )
                } else if (activity.state == activity.STATE_DONE) {
                    activity.runOnUiThread(
                        VideoTaskRunnable(
                            activity,
                            3
                        )
                    )
                }
            }
        }
    }

    override fun onPreviewReady() {
        when (mode) {
            0 -> {
                val activity = owner as GL2VideoActivity
                // A preview-ready callback arriving after the state has left STATE_PREVIEW is
                // ignored.
                if (activity.state == activity.STATE_PREVIEW) {
                    activity.runOnUiThread(
                        ActivityStateRunnable(1)
                    )
                }
            }
        }
    }

    override fun onProgress(position: Long, max: Long) {
        when (mode) {
            0 -> {
                GL2VideoActivity.lastPosition = position
                GL2VideoActivity.maxProgress = max
            }
        }
    }
}
