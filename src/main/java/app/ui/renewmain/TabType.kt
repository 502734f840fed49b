package app.ui.renewmain

/**
 * Tabs of the main screen, in pager order.
 */
enum class TabType {
    DIVECOMPUTER,
    LOGBOOK,
    RETOUCH,
    PROFILE
}
