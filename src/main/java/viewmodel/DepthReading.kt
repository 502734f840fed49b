package viewmodel

/**
 * Latest depth of the dive in metres, kept in the diving view model and updated in place by the
 * trackers.
 */
class DepthReading {
    var depth: Float = 0f
}
