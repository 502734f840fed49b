package mail

/** Told when BackgroundTask could not send the mail. */
interface OnFailListener {
    fun onFail()
}
