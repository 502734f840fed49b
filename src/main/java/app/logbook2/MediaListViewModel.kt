package app.logbook2

/** The media list's view model is the log-media screen's shared view model. */
typealias MediaListViewModel = LogMediaViewModel2
