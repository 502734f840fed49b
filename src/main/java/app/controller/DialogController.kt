package app.controller

import android.widget.Toast
import app.units.AppUtils
import com.ao.minevel.R
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailActivity
import kotlin.jvm.internal.Ref
import network.HttpTask

/**
 * Sharing a log waits until its media are in the cloud. Built while the media upload service is
 * still running, it sets busy (the caller then shows the "still preparing" toast instead of
 * asking). Otherwise it receives the server's answer to "are this log's media uploaded": "OK"
 * runs share (the log is shared), anything else shows the "still preparing" toast.
 */
class DialogController(
    private val activity: LogDetailActivity,
    private val share: () -> Any,
    busy: Ref.BooleanRef
) : HttpTask.Listener {

    init {
        busy.element = AppUtils.isMediaUploadServiceRunning(activity.applicationContext)
    }

    override fun onHttpResult(result: String?) {
        if (result == "OK") {
            share.invoke()
        } else {
            Toast.makeText(activity.baseContext, activity.getString(R.string.media_preparing_cloud_error), Toast.LENGTH_LONG).show()
        }
    }
}
