package app.logbook

/** The logbook filter is the logbook tab selected in the filter spinner. */
typealias LogbookFilter = LogbookTab
