/*
 * Runs one DialogController action chosen by the index given at construction: 0 resets sync, 1
 * starts sync with (false, false, true), 4 with (true, true, false), and 2, 3 and any other value
 * close the ResultCallback, then dismiss the holder's MessageDialog if it is showing.
 */
package app.profile

import sync.DialogController
import app.ui.common.MessageDialog

class ActionLambda(private val presenter: DialogController, private val i: Int) : () -> Unit {
    override fun invoke() {
        when (i) {
            0 -> presenter.resetSync()
            1 -> presenter.startSync(false, false, true)
            // Both casts throw if callback is not a ResultCallback or holder is not an f.
            2 -> { (presenter.callback as ResultCallback).onClose()
               val existing = (presenter.holder as android.support.v4.media.f).e as MessageDialog?
               if (existing != null && existing.isShowing) existing.dismiss()
            }
            3 -> { (presenter.callback as ResultCallback).onClose()
               val existing = (presenter.holder as android.support.v4.media.f).e as MessageDialog?
               if (existing != null && existing.isShowing) existing.dismiss()
            }
            4 -> presenter.startSync(true, true, false)
            else -> { (presenter.callback as ResultCallback).onClose()
               val existing = (presenter.holder as android.support.v4.media.f).e as MessageDialog?
               if (existing != null && existing.isShowing) existing.dismiss()
            }
        }
    }
}
