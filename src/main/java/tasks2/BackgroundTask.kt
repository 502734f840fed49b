/*
 * Runs one of two background jobs, chosen by mode. Mode 0 sends a mail with file attachments using
 * settings from a BleConnectionTarget owner, shows a progress dialog meanwhile, and reports the
 * Boolean outcome through toasts and callbacks. Any other mode fetches the store details page for
 * the owning AppInfoFragment's package and extracts one element's text. The result field carries
 * state between steps: it holds the ProgressDialog in mode 0 and the scraped text otherwise.
 */
package tasks2

import app.profile.AppInfoFragment
import android.app.ProgressDialog
import android.os.AsyncTask
import android.text.TextUtils
import android.widget.Toast
import O4.h_2
import mail.MailMessage
import java.io.IOException
import javax.activation.DataHandler
import javax.activation.FileDataSource
import javax.mail.internet.MimeBodyPart
import org.jsoup.Jsoup

class BackgroundTask(val owner: Any, val mode: Int) : AsyncTask<Any, Any, Any>() {

    var result: Any? = null

    override fun onPreExecute() {
        if (mode == 0) {
            super.onPreExecute()

            val config = owner as BleConnectionTarget
            if (config.showProgress) {
                // The dialog is kept in result so that onPostExecute can dismiss it; because it is
                // not cancelable, it stays up until then.
                result = ProgressDialog(config.context).apply {
                    setMessage(config.sendingMessage)
                    setCancelable(false)
                    show()
                }
            }
        } else super.onPreExecute()
    }

    override fun doInBackground(vararg params: Any): Any? {
        if (mode == 0) {
            val config = owner as BleConnectionTarget

            // If MailMessage cannot be built from the credentials, the task reports false without
            // adding attachments.
            val mail = try {
                MailMessage(config.username!!, config.password!!)
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }

            val attachments = config.attachments
            try {
                if (attachments.isNotEmpty()) {
                    for (i in 0 until attachments.size) {
                        // Empty paths are skipped, and each other path becomes its own MIME part
                        // named after the full path.
                        if (attachments[i].isNotEmpty()) {
                            val filename = attachments[i]
                            val messageBodyPart: MimeBodyPart = MimeBodyPart()
                            val source: FileDataSource = FileDataSource(filename)
                            messageBodyPart.dataHandler = DataHandler(source)
                            messageBodyPart.fileName = filename
                            mail.multipart.addBodyPart(messageBodyPart)
                        }
                    }
                }
                val subject = config.subject
                val body = config.body!!
                val username = config.username
                val recipients = config.recipients!!
                // Any exception while attaching or sending, including a missing subject, body,
                // username or recipients, becomes false.
                mail.sendMail(subject!!, body, username!!, recipients, config.type)
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
            return true
        } else {
            try {
                val packageName = (owner as AppInfoFragment).requireActivity().packageName
                // The minevel.store.url system property can override the store base URL; the
                // package name and the English locale are appended as query parameters.
                val connection = Jsoup.connect("${System.getProperty("minevel.store.url", "https://play.google.com/")}store/apps/details?id=$packageName&hl=en")

                with(connection.request()) {
                    timeout(30000)
                    h_2.n0("User-Agent", "name")
                    // Each header is removed before it is set, so it ends up with only the value
                    // added next.
                    removeHeader("User-Agent")
                    header("User-Agent", "Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6")
                    h_2.n0("Referer", "name")
                    removeHeader("Referer")
                    header("Referer", "http://www.google.com")
                }

                // Gives the text of the first element that matches this position-based selector,
                // or null when nothing matches.
                result = connection.get().select("div.hAyfc:nth-child(4) > span:nth-child(2) > div:nth-child(1) > span:nth-child(1)")
                    .firstOrNull()?.text()
            } catch (e: IOException) {
                e.printStackTrace()
            }

        }
        return result as String?
    }

    override fun onPostExecute(result: Any?) {
        if (mode == 0) {
            // Mode 0's doInBackground returns only true or false, so this cast matches it.
            val result = result as Boolean
            super.onPostExecute(result)
            val config = owner as BleConnectionTarget
            if (config.showProgress) {
                // This depends on onPreExecute having created the dialog whenever showProgress is
                // true.
                val progressDialog = this.result as ProgressDialog
                progressDialog.dismiss()
                val tmp = config.context
                if (result) {
                    if (!TextUtils.isEmpty(config.successMessage)) {
                        Toast.makeText(tmp, config.successMessage, Toast.LENGTH_SHORT).show()
                    }
                    config.onSuccessCallback?.onSuccess()
                } else {
                    if (!TextUtils.isEmpty(config.errorMessage)) {
                        Toast.makeText(tmp, config.errorMessage, Toast.LENGTH_SHORT).show()
                    }
                    config.onFailCallback?.onFail()
                }
            } else if (result) {
                config.onSuccessCallback?.onSuccess()
            } else {
                config.onFailCallback?.onFail()
            }
        } else {
            super.onPostExecute(result)
        }
    }
}
