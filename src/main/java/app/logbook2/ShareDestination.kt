package app.logbook2

/**
 * Where a log image is shared: Instagram, Facebook, or any app that takes an image.
 */
enum class ShareDestination {
    INSTAGRAM,
    FACEBOOK,
    DEFAULT
}
