package app.profile

import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.support.v4.media.f
import android.view.View
import android.widget.Toast
import app.api.AuthApi
import app.api.RetrofitHolder
import app.rx.RxUtils
import app.units.AppUtils
import com.ao.minevel.R
import com.ao.minevel.server.aws.dto.SendResetPasswordEmailDTO
import com.ao.minevel.ui.base.FragmentActivity
import com.ao.minevel.ui.feature.firstSetting.FirstSettingActivity
import com.ao.minevel.ui.feature.login.LoginActivity
import io.reactivex.functions.Consumer
import repository.AppRepository
import sync.DialogController

/**
 * Taps on the profile screen's rows, by kind: 0 backs the data up to the server, 1 writes
 * feedback by email, 2 registers the mini again, 5 opens the app info page, 8 restores the housing
 * serial, 11 opens the login when logged out, 12 checks the e-mail verification, 13 folds the
 * housing serial section open or shut, 14 opens the system language settings, 16 mails a
 * password-reset link, 17 asks to log out. The other rows (15, 18) have no action.
 */
class SettingsClickListener2(private val fragment: ProfileFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        val context = fragment.requireContext()
        when (kind) {
            0 -> {
                // Offline, requestSync only shows a toast, and nothing would take the overlay away.
                if (AppUtils.isNetworkConnected(context)) fragment.showLoading2()
                fragment.requestSync(true)
            }
            1 -> {
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
                intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
                fragment.startActivity(Intent.createChooser(intent, null))
            }
            2 -> fragment.openFirstSetting()
            5 -> fragment.startActivity(Intent(context, FragmentActivity::class.java).putExtra("fragment", AppInfoFragment()))
            8 -> {
                val intent = Intent(context, FirstSettingActivity::class.java)
                val steps = HashSet<FirstSettingActivity.ProcessFragment>()
                steps.add(FirstSettingActivity.ProcessFragment.Serial)
                intent.putExtra("fragments", steps)
                fragment.startActivity(intent)
            }
            11 -> if (!AppRepository.isLoggedIn()) fragment.startActivity(Intent(context, LoginActivity::class.java))
            12 -> {
                // As the login's verification dialog: a success stores emailVerified.
                val controller = fragment.alertHelper ?: DialogController(EmailVerifyCallback(fragment), f(context, 15))
                fragment.alertHelper = controller
                controller.start(true, false, false)
            }
            13 -> fragment.universalSerialLayout.setExpanded(!fragment.universalSerialLayout.isExpanded, true)
            14 -> fragment.startActivity(Intent(Settings.ACTION_LOCALE_SETTINGS))
            16 -> {
                val email = fragment.user?.email ?: return
                val api = RetrofitHolder.createService(AuthApi::class.java, true) as AuthApi
                val reply = RxUtils.handleResponse(api.sendResetPasswordEmail(SendResetPasswordEmailDTO(email)))
                fragment.disposables.add(
                    RxUtils.applySchedulers(reply).subscribe(
                        Consumer<Any> { Toast.makeText(context, R.string.common_email_send_well, Toast.LENGTH_LONG).show() },
                        Consumer<Throwable> { Toast.makeText(context, R.string.common_email_not_send, Toast.LENGTH_LONG).show() }
                    )
                )
            }
            17 -> AlertDialog.Builder(context)
                .setMessage(R.string.logout_confirm)
                .setPositiveButton(R.string.txt_ok) { dialog, _ ->
                    dialog.dismiss()
                    DialogAction(fragment, 0).run()
                }
                .setNegativeButton(R.string.txt_cancel) { dialog, _ -> dialog.dismiss() }
                .show()
            else -> {}
        }
    }
}
