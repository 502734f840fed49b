package app.ui.common

/**
 * Tint of a dialog's icon and button: DEFAULT leaves it untinted, BLUE is the primary colour and
 * RED the error colour.
 */
enum class DialogColor {
    DEFAULT,
    BLUE,
    RED
}
