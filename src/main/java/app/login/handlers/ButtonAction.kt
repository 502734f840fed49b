package app.login.handlers

/**
 * Steps of the email login: typing the email, a valid email typed, typing the password, a
 * password typed.
 */
enum class ButtonAction {
    INPUT_EMAIL,
    EMAIL_DONE,
    INPUT_PW,
    PW_DONE
}
