package app.logbook

/** Summary row of one day group in the logbook list: its logs as numbered items. */
typealias GroupSummary = FileStatsHolder
