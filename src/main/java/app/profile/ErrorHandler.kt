/*
 * Passes any Throwable to presenter.handleError; index 0 and every other index do the same.
 */
package app.profile

import sync.DialogController

class ErrorHandler(private val presenter: DialogController, private val i: Int) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) = when (i) { 0 -> presenter.handleError(it); else -> presenter.handleError(it) }
}
