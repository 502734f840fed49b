package app.ui.common

/**
 * Share target of a share-list item: the app it shares to decides the icon the row shows.
 */
enum class ButtonAction {
    INSTAGRAM,
    FACEBOOK,
    DEFAULT
}
