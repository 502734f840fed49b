package app.sync2

/**
 * Callback that does nothing, for places that require a listener.
 */
object UnitNoOpFunction : Function0<Unit> {
    override fun invoke() {}
}
