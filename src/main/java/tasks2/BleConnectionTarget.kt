package tasks2

import android.content.Context
import mail.OnFailListener
import mail.OnSuccessListener

/**
 * What BackgroundTask mode 0 reads to send one mail: the sender account, the message, the
 * attachment paths, and the progress dialog, toasts and callbacks around the send.
 */
interface BleConnectionTarget {
    val context: Context?
    val showProgress: Boolean
    val sendingMessage: String?
    val successMessage: String?
    val errorMessage: String?
    val username: String?
    val password: String?
    val recipients: String?
    val subject: String?
    val body: String?
    val type: String?
    val attachments: ArrayList<String>
    val onSuccessCallback: OnSuccessListener?
    val onFailCallback: OnFailListener?
}
