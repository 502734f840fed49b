package app.logbook

import app.ui.renewmain.SpinnerType

/**
 * Views of the logbook list, offered by the filter spinner.
 */
enum class LogbookTab(override val string: String) : SpinnerType {
    MAP("Map"),
    RECENT("Recent"),
    DATE("Date"),
    BOOKMARK("Bookmark")
}
