package dialog

/**
 * Answer to the logout confirm dialog: logout for the positive button, onCancelClick for the
 * negative one.
 */
interface DialogListener {
    fun logout()
    fun onCancelClick()
}
