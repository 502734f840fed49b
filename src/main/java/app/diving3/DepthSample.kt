package app.diving3

/**
 * One depth reading of the dive: seconds since the dive started and depth in metres. DiveTracker
 * keeps them to work out the ascent rate.
 */
class DepthSample {
    var time: Float = 0f
    var depth: Float = 0f
}
