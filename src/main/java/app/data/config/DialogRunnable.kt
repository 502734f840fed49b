package app.data.config

import app.ui.common.MultiInputDialog
import R.DismissDialogClickListener
import com.ao.minevel.R

/**
 * Kind 0 builds and shows the trainer PIN dialog. Any other kind only sets canShowGuide on the
 * fragment.
 */
class DialogRunnable(private val owner: DiveComMainFragment, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            // Shown after a connection attempt fails with status 257
            0 -> {
                val dialog = MultiInputDialog(owner.requireContext())
                dialog.showFooter(owner.getResources().getString(R.string.done))
                dialog.showMessage(owner.getResources().getString(R.string.enter_trainer_pin))
                dialog.showSubtitle(owner.getResources().getString(R.string.personal_dive_computer))
                // Confirming hands the dialog to DismissDialogClickListener with kind 5.
                dialog.setConfirmListener(
                    DismissDialogClickListener(
                        dialog, 5
                    )
                )
                dialog.show()
            }
            else -> owner.canShowGuide = true
        }
    }
}
