package mail

import android.content.Context
import tasks2.BleConnectionTarget

/**
 * The settings of one support mail, filled in by the screen and handed to BackgroundTask (mode 0).
 * mailTo may hold several addresses separated by commas.
 */
class MailBuilder : BleConnectionTarget {
    override var context: Context? = null
    override var attachments: ArrayList<String> = ArrayList()
    override var username: String? = null
    override var password: String? = null
    var mailTo: String? = null
    override var subject: String? = null
    override var body: String? = null
    override var type: String? = null
    var progressMessage: String? = null
    override var successMessage: String? = null
    override var errorMessage: String? = null
    override var showProgress: Boolean = false
    var onSuccess: OnSuccessListener? = null
    var onFail: OnFailListener? = null

    override val recipients: String?
        get() = mailTo

    override val sendingMessage: String?
        get() = progressMessage

    override val onSuccessCallback: OnSuccessListener?
        get() = onSuccess

    override val onFailCallback: OnFailListener?
        get() = onFail
}
