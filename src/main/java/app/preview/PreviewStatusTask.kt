/*
 * Runnable that shows the status text through GL2PreviewFragment.showStatus; every action value
 * makes the same call.
 */
package app.preview

import com.ao.minevel.ui.feature.onDiving.share.GL2PreviewFragment

class PreviewStatusTask(
    val fragment: GL2PreviewFragment,
    val status: String,
    val action: Int,
) : Runnable {

    override fun run() {
        when (action) {
            0 -> GL2PreviewFragment.showStatus(fragment, status)
            1 -> GL2PreviewFragment.showStatus(fragment, status)
            else -> GL2PreviewFragment.showStatus(fragment, status)
        }
    }
}
