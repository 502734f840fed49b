package paths

/**
 * Path templates of the Firebase Realtime Database under the RENEWAL root, one segment per entry.
 * Placeholders: ":uid" user id (RenewalDatabase.getRef fills it in), ":lid" log id, ":mid" media
 * id, ":did" dive-data id, ":tid" trip id, ":albumid" album id, ":nid" notification id. Callers
 * clone a template before filling it.
 */
object PathTemplates {

    @JvmField
    val LOGBOOK = arrayOf("userData", ":uid", "logbook", ":lid")

    @JvmField
    val MEDIA = arrayOf("userData", ":uid", "media", ":mid")

    @JvmField
    val DIVE_DATA = arrayOf("userData", ":uid", "diveData", ":did")

    @JvmField
    val configPath = arrayOf("userData", ":uid", "config")

    /** The signed-in user's config node (same node as configPath). */
    @JvmField
    val userConfig = configPath

    /** Users are searched by their "email" child under the first segment. */
    @JvmField
    val searchPath = arrayOf("user", ":uid")

    @JvmField
    val notifications = arrayOf("notifications", ":uid", ":nid")

    // Legacy cloud-upload records; the uploaded file's name is written under the resolved node.
    @JvmField
    val MEDIA_PATH_TEMPLATE = arrayOf("userData", ":uid", "media", ":mid")

    @JvmField
    val TRIP_PATH_TEMPLATE = arrayOf("userData", ":uid", "trip", ":tid")

    @JvmField
    val ALBUM_PATH_TEMPLATE = arrayOf("userData", ":uid", "album", ":albumid")

    @JvmField
    val PROFILE_PATH_TEMPLATE = arrayOf("user", ":uid")
}
