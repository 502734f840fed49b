package repository

/** Static access to the repositories' timestamp: now, in the form the server stores. */
object TimestampUtil {
    @JvmStatic
    fun currentTimestamp(owner: DialogCallback): String = owner.currentTimestamp()
}
