package registry

/**
 * The class that DivingRealtimeActivity loads on start by reading items; nothing in this version
 * registers anything in it.
 */
object Registry {
    @JvmField
    val items = ArrayList<Any>()
}
