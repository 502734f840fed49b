/*
 * Rx Action that picks its work by kind. Kind 0 calls showResultDialog(true) on a LoginFragment
 * target. Any other kind shows a short network_error toast using the DialogController's
 * PresenterView context. A mismatched target throws ClassCastException.
 */
package app.login.handlers

import android.widget.Toast
import com.ao.minevel.R
import com.ao.minevel.ui.feature.login.LoginFragment
import sync.DialogController
import io.reactivex.functions.Action
import views.PresenterView

class DeferredAction(private val target: Any, private val kind: Int) : Action {
    override fun run() {
        when(kind) {
            0 -> (target as LoginFragment).showResultDialog(true)
            else -> Toast.makeText(((target as DialogController).view as PresenterView).getContext(), R.string.network_error, Toast.LENGTH_SHORT).show()
        }
    }
}
