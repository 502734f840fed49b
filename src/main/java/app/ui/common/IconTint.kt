package app.ui.common

/** Icon tint of IconDialog. */
typealias IconTint = DialogColor
