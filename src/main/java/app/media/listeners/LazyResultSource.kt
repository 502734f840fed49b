/*
 * Supplies a value on demand: mode 0 returns the activity's "IMAGE_URI_FROM_GALLERY" intent extra,
 * and any other mode returns the activity-scoped StoreLinkViewModel.
 */
package app.media.listeners

import androidx.lifecycle.ViewModelProvider
import app.download.StoreLinkViewModel
import com.ao.minevel.ui.feature.retouch.RetouchResultActivity

class LazyResultSource(val activity: RetouchResultActivity,
    val mode: Int
) : () -> Any? {

    override fun invoke(): Any? {
        return when (mode) {
            0 -> activity.intent.getStringExtra("IMAGE_URI_FROM_GALLERY")
            else -> ViewModelProvider(activity).get(StoreLinkViewModel::class.java)
        }
    }
}
