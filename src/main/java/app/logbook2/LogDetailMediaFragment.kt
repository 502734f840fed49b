package app.logbook2

/** The media detail page shown under the log-media pager. */
typealias LogDetailMediaFragment = LogDetailShareFragment
