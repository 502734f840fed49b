package app.context

/**
 * The minifier's shared holder object, told apart by kind. One instance is kept in the companion
 * and handed to the database callbacks that need a holder.
 */
class AppContextHolder(val kind: Int) {

    companion object {
        @JvmStatic
        var instance: AppContextHolder? = null
    }
}
