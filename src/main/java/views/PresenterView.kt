package views

import android.content.Context

/**
 * The screen a dialog controller presents on; messages about it are shown in its context.
 */
interface PresenterView {
    fun getContext(): Context?
}
