package app.download

/**
 * The share popup's targets. StoreLinkViewModel.counter holds the ordinal of the chosen one.
 */
enum class ShareTarget {
    FACEBOOK,
    INSTAGRAM,
    SHARE
}
