/*
 * Shows a single button that opens an email-client chooser with a support message. The message is
 * prefilled from the stored configuration's two serials and the device's model and SDK level. A
 * second path, sendEmail, fills a MailBuilder and sends it through BackgroundTask; its success or
 * failure callback sets isSuccess and then calls showResultDialog. showResultDialog creates a
 * fresh IconDialog in commonDialog, so handleResultDismiss only works after a result dialog has
 * been built. Dismissing that dialog calls the registered MiniHelpInterface, which is how the host
 * learns this step is done.
 */
package com.ao.minevel.ui.feature.firstSetting

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.CycleInterpolator
import android.view.animation.TranslateAnimation
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.ao.minevel.R
import app.databinding.SimpleButtonBinding
import app.ui.common.DialogColor as IconColor
import app.ui.common.IconDialog
import tasks2.BackgroundTask
import mail.MailBuilder
import mail.OnFailListener
import mail.OnSuccessListener
import repository.ConfigRepository
import app.units.AppUtils
import widget.LoadingClickListener
import java.io.Serializable

class MiniHelpFragment : Fragment(), Serializable {

    /* interface */
    interface MiniHelpInterface {
        /**
         * Called from the result dialog's dismiss listener, whatever closed the dialog.
         */
        fun processDoneEvent()
    }

    /**
     * Null until the host registers one; the dismiss listener uses a safe call, so without a host
     * the dialog just closes.
     */
    private var miniHelpInterface: MiniHelpInterface? = null

    fun registMiniHelpInterface(miniHelpInterface: MiniHelpInterface?) {
        this.miniHelpInterface = miniHelpInterface
    }
    /* interface - end */

    /** The click handlers MiniHelpClickListener calls: the result dialog's confirm and initView's button. */
    companion object {
        /**
         * Reads the lateinit commonDialog, so calling this before showResultDialog has run throws
         * UninitializedPropertyAccessException.
         */
        @JvmStatic fun handleResultDismiss(fragment: MiniHelpFragment, view: View) = fragment.commonDialog.dismiss()
        @JvmStatic fun handleEmailClick(fragment: MiniHelpFragment, view: View) = fragment.showEmailDialog()
    }

    private lateinit var commonDialog: IconDialog

    lateinit var binding: SimpleButtonBinding

    /**
     * Starts true and is overwritten by the mail callbacks right before showResultDialog reads it
     * to pick texts, icon and color.
     */
    private var isSuccess = true

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false; the fragment manager attaches the returned root to
        // the container.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_mini_help, container, false)
        initView()
        return binding.root
    }

    private fun initView() {
        binding.confirmButton.setOnClickListener {
            showEmailDialog()
        }
    }

    /**
     * activity!! throws if the fragment is not attached when this is called.
     */
    fun finishActivity() {
        activity!!.finish()
    }

    /**
     * Builds a plain-text report from the given address and description plus device model and SDK
     * level, then sends it with no user step; if the fragment has no activity nothing is sent and
     * no dialog appears.
     */
    private fun sendEmail(senderEmai: String, senderDesc: String) {
        val message = "[Android]\n" +
                "Sender Email : [ $senderEmai]\n" +
                "Description : [$senderDesc]\n" +
                "app VERSION_CODE : [113]\n" +
                "app VERSION_NAME : [1.7.6]\n" +
                "Device Name(Code) : [" + AppUtils.getDeviceName() + "]\n" +
                "Device Android Version SDK_INT : [" + Build.VERSION.SDK_INT + "]\n"

        activity?.let {
            val mail = MailBuilder()
            mail.context = it
            mail.attachments = ArrayList()
            mail.username = "sender@mail.example"
            mail.password = "<GMAIL_APP_PASSWORD>"
            mail.mailTo = "support@mail.example"
            mail.subject = "App - Mini can't connect - Android"
            mail.body = message
            mail.type = "text/plain"
            mail.progressMessage = ""
            mail.successMessage = ""
            mail.errorMessage = ""
            mail.showProgress = false
            mail.onSuccess = object : OnSuccessListener {
                override fun onSuccess() {
                    isSuccess = true
                    showResultDialog()
                }
            }
            mail.onFail = object : OnFailListener {
                override fun onFail() {
                    isSuccess = false
                    showResultDialog()
                }
            }
            // These checks throw IllegalArgumentException before the task starts, so a blank
            // username, password or recipient never reaches BackgroundTask.
            require(!TextUtils.isEmpty(mail.username)) { "You didn't set a Gmail username" }
            require(!TextUtils.isEmpty(mail.password)) { "You didn't set a Gmail password" }
            // no cc or bcc recipients are set, so only the main recipient counts
            require(!(TextUtils.isEmpty(mail.mailTo) && TextUtils.isEmpty(null) && TextUtils.isEmpty(null))) {
                "You didn't set any recipient addresses"
            }
            // A missing connection is only logged; the send below still runs.
            if (!AppUtils.isNetworkConnected(it)) {
                Log.d("BackgroundMail", "you need internet connection to send the email")
            }
            BackgroundTask(mail, 0).execute()
        }
    }

    /**
     * CycleInterpolator(4f) runs four back-and-forth cycles over 600 ms, each swinging up to 10 px
     * along X only.
     */
    private fun shakeError(): TranslateAnimation {
        val shake = TranslateAnimation(0f, 10f, 0f, 0f)
        shake.duration = 600
        shake.interpolator = CycleInterpolator(4f)
        return shake
    }

    /**
     * Hands the message to whichever email app the user picks; nothing is sent from here and no
     * result dialog follows this path.
     */
    private fun showEmailDialog() {

        val email = Intent(Intent.ACTION_SEND)
        email.putExtra(
            Intent.EXTRA_EMAIL,
            arrayOf("support@mail.example")
        )

        // Both serials are read from the same getConfig(false) call; the housing serial goes into
        // the subject and both go into the body.
        val universalSerial = ConfigRepository.getInstance().getConfig(false).universalSerial
        val miniSerial = ConfigRepository.getInstance().getConfig(false).miniSerial
        email.putExtra(
            Intent.EXTRA_SUBJECT,
            "App - Android [$universalSerial]"
        )
        // trimIndent drops the blank first and last lines and the shared 12-space indent, so the
        // body starts at [Android], and the marker line is followed by two empty lines.
        email.putExtra(
            Intent.EXTRA_TEXT,
            ("\n" +
                    "            [Android]\n" +
                    "            app VERSION_CODE : [113]\n" +
                    "            app VERSION_NAME : [1.7.6]\n" +
                    "            Device Name(Code) : [" + AppUtils.getDeviceName() + "]\n" +
                    "            Device Android Version SDK_INT : [" + Build.VERSION.SDK_INT + "]\n" +
                    "            Housing Serial : [" + universalSerial + "]\n" +
                    "            Mini Serial : [" + miniSerial + "]\n" +
                    "            Write below this line ------\n" +
                    "            \n" +
                    "            \n" +
                    "            ").trimIndent()
        )

        // message/rfc822 limits the chooser to apps that handle email messages, not every app that
        // accepts ACTION_SEND.
        email.type = "message/rfc822"
        startActivity(Intent.createChooser(email, "Choose an Email client :"))
    }

    /**
     * Each call builds a new IconDialog and overwrites commonDialog, so handleResultDismiss always
     * targets the latest dialog.
     */
    private fun showResultDialog() {
        // requireContext throws if the fragment is detached by the time a mail callback arrives.
        val context = requireContext()
        commonDialog = IconDialog(context)
        // dialog keeps this instance for the action button's listener below.
        val dialog = commonDialog
        val detail =
            if (isSuccess) resources.getString(R.string.common_email_success) else resources.getString(
                R.string.common_email_fail
            )
        val td = commonDialog.binding
        with(td.detailText) {
            text = detail
            visibility = View.VISIBLE
        }
        // Success shows the sent icon in blue; failure shows the not-sent icon in red.
        if (isSuccess) commonDialog.showIcon(
            resources.getDrawable(R.drawable.ic_mail_sent),
            IconColor.BLUE
        )
        else commonDialog.showIcon(
            ContextCompat.getDrawable(context, R.drawable.ic_mail_not_sent),
            IconColor.RED
        )

        val secondaryText =
            if (isSuccess) resources.getString(R.string.common_email_send_well) else resources.getString(
                R.string.common_email_not_send
            )
        with(td.secondaryText) {
            text = secondaryText
            visibility = View.VISIBLE
        }

        val confirm = resources.getString(R.string.common_confirm)
        td.primaryText.setText(confirm)

        // The action button calls whatever listener is set here through dialog, so replacing it
        // changes what the button does.
        commonDialog.listener = View.OnClickListener {
            commonDialog.dismiss()
        }

        td.actionButton.apply {
            setMyButtonClickListener(object : LoadingClickListener {
                override fun onMyLoadingButtonClick() {
                    dialog.listener?.onClick(this@apply)
                }
            })
            visibility = View.VISIBLE
        }
        // Every dismissal, including the one from the action button, reports completion to the
        // host.
        commonDialog.setOnDismissListener {
            miniHelpInterface?.processDoneEvent()
        }
        // Not cancelable, so back presses and outside taps leave it open; the action button or
        // handleResultDismiss closes it.
        commonDialog.setCancelable(false)
        commonDialog.show()
    }
}
