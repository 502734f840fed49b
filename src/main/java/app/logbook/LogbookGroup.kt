package app.logbook

/** The logs of one day, grouped for the logbook list. */
typealias LogbookGroup = DayLogSummary
