/*
 * Callback that accepts a string and ignores it.
 */
package app.sync2

object StringIgnoreFunction : Function1<String, Unit> {
    override fun invoke(it: String) {}
}
