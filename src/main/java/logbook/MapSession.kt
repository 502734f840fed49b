package logbook

/**
 * Marker state of the logbook map. Markers are drawn only once the map is ready (paused) and the
 * marker lists are filled (aborted); current is the dive type drawn last.
 */
class MapSession(val kind: Int) {
    @JvmField var current: Any? = null
    @JvmField var paused = false
    @JvmField var aborted = false
}
