package androidx.core.content.res

import android.widget.Toast
import app.diving3.DivingPresenter
import com.ao.minevel.ui.base.MinevelApplication
import com.ao.minevel.ui.feature.logbook.logdetail.LogMediaDetailActivity
import com.ao.minevel.ui.feature.onDiving.share.GL2PreviewFragment

/**
 * UI-thread work posted by the app, chosen by kind; value is an int whose meaning depends on it:
 * 0 a new capture quality for a GL2PreviewFragment (the camera is started again with it),
 * 1 the media index a LogMediaDetailActivity settled on (that row is bound again),
 * 3 a status string resource a DivingPresenter reports (shown as a short toast).
 */
class a_2(private val value: Int, private val kind: Int, private val target: Any) : Runnable {

    constructor(value: Int, fragment: GL2PreviewFragment) : this(value, 0, fragment)

    override fun run() {
        when (kind) {
            0 -> (target as GL2PreviewFragment).startCamera()
            1 -> (target as LogMediaDetailActivity).mAdapter.notifyItemChanged(value)
            else -> {
                target as DivingPresenter
                Toast.makeText(MinevelApplication.context(), value, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
