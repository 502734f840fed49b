package app.logbook2

/** End of a media page's scale animation: kind 0 leaves the page image centre-cropped. */
typealias MediaPageCallback = AnimatorCallback
