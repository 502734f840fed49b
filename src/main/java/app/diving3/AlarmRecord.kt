package app.diving3

/**
 * One breath-hold of a free dive as the depth alarms see it: when it started, its deepest point,
 * which depth alarms already fired, and when the diver came back up (-1 while still under).
 */
class AlarmRecord {
    var startTime: Float = -1f
    var maxDepth: Float = 0f
    var surfaceStart: Float = -1f
    var surfaceTime: Float = -1f
    var depthAlarmFlags: BooleanArray = BooleanArray(6)
}
