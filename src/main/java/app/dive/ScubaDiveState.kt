package app.dive

/**
 * What the scuba info layer reads on each periodic refresh: the header info, the gauge level and
 * the tracker of the current dive (null before a dive starts).
 */
object ScubaDiveState {
    @JvmField
    var headerInfo: Any? = null

    @JvmField
    var gaugeLevel = 0

    @JvmField
    var diveTracker: ScubaDiveTracker? = null
}
