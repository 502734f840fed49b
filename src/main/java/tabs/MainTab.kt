package tabs

/**
 * Tabs of the tab-pager main screen, in tab order. Only TAB1, TAB2, TAB5 and SETTINGS are active.
 */
enum class MainTab {
    TAB1,
    TAB2,
    TAB3,
    TAB4,
    TAB5,
    SETTINGS
}
