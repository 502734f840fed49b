package tabs

/**
 * A page of the old main screen that handles the back key itself while it is shown.
 */
interface BackHandler {
    fun handleBack()
}
