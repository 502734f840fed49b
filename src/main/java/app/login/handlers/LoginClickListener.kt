/*
 * Login-screen click listener whose kind picks the action: hide the keyboard, toggle password
 * masking, show an informational MessageDialog, or call the host activity's onBackPressed. All
 * state it reads or flips lives on the LoginFragment. Its nullable view and helper fields are
 * forced with !! at click time, so they must be set before the user can click.
 */
package app.login.handlers

import android.content.Context
import android.text.InputType
import android.view.View
import androidx.core.content.ContextCompat
import com.ao.minevel.R
import com.ao.minevel.ui.feature.login.LoginFragment
import app.ui.common.DialogColor
import app.ui.common.MessageDialog
import app.units.AppUtils

class LoginClickListener(private val fragment: LoginFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when(kind) {
            0 -> AppUtils.hideKeyboard(fragment.requireActivity())
            1 -> {
                // For new users the email input serves as the password field, matching the setup
                // in DeferredRunnable kind 0.
                val input = if(fragment.isNewUser) fragment.emailInput else fragment.passwordInput
                // When isPasswordVisible is true, the field is masked and the invisible icon shown; otherwise
                // the text is visible. isPasswordVisible is then flipped, so each click alternates.
                fragment.visibilityToggle?.setImageDrawable(ContextCompat.getDrawable(fragment.requireActivity(), if (fragment.isPasswordVisible) R.drawable.password_invisible else R.drawable.password_visible))
                if (fragment.isPasswordVisible) input!!.inputType = InputType.TYPE_CLASS_TEXT.or(InputType.TYPE_TEXT_VARIATION_PASSWORD)
                else input!!.inputType = InputType.TYPE_CLASS_TEXT.or(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                fragment.isPasswordVisible = !fragment.isPasswordVisible
                input.setSelection(input.text.length)
            }
            2 -> {
                val holder = fragment.dialogHelper!!
                val action = LoginRefreshAction(fragment, 0)
                // g runs before the holder's e and d fields are read; e must then hold a
                // MessageDialog and d a Context, or the casts fail.
                holder.g()
                val dialog = (holder.e as MessageDialog?)!!
                val context = holder.d as Context
                dialog.setTitleText(context.resources.getString(2131886668))
                dialog.setMessageText(context.resources.getString(2131886656))
                dialog.setImage(context.resources.getDrawable(2131231547), DialogColor.BLUE)
                dialog.buttonLabel!!.text = context.resources.getString(2131886664)
                // The main button runs LoginRefreshAction kind 0 through CallbackClickListener
                // kind 2, so the button is disabled on tap. The primary click listener only
                // dismisses the dialog.
                dialog.showButton(CallbackClickListener(action, 2))
                dialog.binding.detailView.text = context.resources.getString(2131886365)
                dialog.setPrimaryClickListener(DialogDismissListener(holder, 1))
                dialog.show()
            }
            else -> fragment.hostActivity!!.onBackPressed()
        }
    }
}
