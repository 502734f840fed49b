package app.diver

/**
 * Helpers the data bindings call. logImagePaths remembers, per log id, the file of the image
 * last loaded as that log's cover.
 */
object BindingAdapters {
    @JvmField
    val logImagePaths = HashMap<String, String>()
}
