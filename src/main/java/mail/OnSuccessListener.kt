package mail

/** Told when BackgroundTask has sent the mail. */
interface OnSuccessListener {
    fun onSuccess()
}
