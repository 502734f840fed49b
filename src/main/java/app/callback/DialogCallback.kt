package app.callback

import app.profile.ProfileFragment
import app.storage.SyncCallback
import com.ao.minevel.ui.feature.logbook.logdetail.LogDetailActivity

/**
 * Answers for two screens, chosen by kind. Kind 0 (the log detail screen's "leave without saving?"
 * dialog): confirming closes the screen, cancelling stays. Kind 3 (the profile screen's sync with
 * the server): when the sync ends the screen is shown afresh from the stored data, and the loading
 * overlay shown for a sync with progress is taken away.
 */
class DialogCallback(
    private val target: Any,
    private val kind: Int,
    private val showProgress: Boolean
) : dialog.DialogCallback, SyncCallback {

    constructor(activity: LogDetailActivity) : this(activity, 0, false)

    override fun start() {
        if (kind == 0) (target as LogDetailActivity).finish()
    }

    override fun cancel() {
    }

    override fun onResult(result: Boolean) {
        if (kind != 3) return
        val fragment = target as ProfileFragment
        if (!fragment.isAdded) return
        if (showProgress) fragment.hideLoading2()
        fragment.refreshUi()
    }
}
