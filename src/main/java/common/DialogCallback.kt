package common

import android.app.Activity
import app.diving3.DeviceScanListener
import com.ao.minevel.ui.feature.logbook.logdetail.LogBookDetailMediaActivity
import repository.DataRepository

/**
 * Callback for two screens. For the snorkel dive screen it is the presenter's view: the real-time
 * photo view records exactly while the window has focus, so that is when it counts as shown. For
 * the media detail screen it answers the delete dialog: confirming deletes the media on show (and
 * clears the log's cover when it was that media) and closes the screen.
 */
class DialogCallback(private val activity: Activity) : DeviceScanListener, dialog.DialogCallback {

    override fun isRealTimePhotoShown(): Boolean {
        return activity.hasWindowFocus()
    }

    override fun start() {
        val detail = activity as LogBookDetailMediaActivity
        if (detail.mediaList.isEmpty()) return
        val media = detail.mediaList[detail.changedPosition]
        DataRepository.getMediaInstance().deleteMedia(media)
        // A deleted cover is cleared, in Room and in the 1715 result the log detail reads.
        val logbook = detail.logbook!!
        if (logbook.coverImgFileName == media.fileName) {
            detail.coverFileName = ""
            detail.coverChanged = true
            logbook.coverImgFileName = ""
            DataRepository.getInstance().saveLogbookEntry(logbook)
        }
        detail.onBackPressed()
    }

    override fun cancel() {
    }
}
