package viewmodel

/**
 * A free-dive depth alarm that fired: its index in the alarm list, its depth (metres or feet as
 * set) and whether it is the deepest alarm of the list.
 */
class DepthAlarmEvent(val index: Int, val depth: Int, val isLast: Boolean)
