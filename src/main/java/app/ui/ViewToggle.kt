package app.ui

/**
 * A control that can be switched between its active and inactive look.
 */
interface ViewToggle {
    fun setActive(active: Boolean)
}
