package app.ui.renewmain

/**
 * A value a spinner can list; string is the label shown for it.
 */
interface SpinnerType {
    val string: String
}
