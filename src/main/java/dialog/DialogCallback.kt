package dialog

/**
 * Answer to a confirm dialog: start for the positive button, cancel for the negative one.
 */
interface DialogCallback {
    fun start()
    fun cancel()
}
