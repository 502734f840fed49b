package app.ui.renewmain

/**
 * Dive types of the main spinner. string is the label and the value stored under "DIVE_TYPE".
 */
enum class DiveType(override val string: String) : SpinnerType {
    Scuba("Scuba"),
    Free("Free")
}
