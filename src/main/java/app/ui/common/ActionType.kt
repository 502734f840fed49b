package app.ui.common

/** Actions a hosted page reports through ResultCallback. */
enum class ActionType {
    BACK
}
