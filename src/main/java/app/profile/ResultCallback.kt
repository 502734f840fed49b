package app.profile

import android.content.Context
import views.PresenterView

/**
 * The screen behind an email-verification DialogController: onSuccess once the address is
 * verified, onClose when the user closes the prompt without it.
 */
interface ResultCallback : PresenterView {
    fun onSuccess()

    fun onClose()

    override fun getContext(): Context
}
