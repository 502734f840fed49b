package app.diving3

/**
 * Shared depth calibration of the dive recorders: the depth computed from the sensor is
 * multiplied by depthScale, and baseScale scales the surface reference. A finished dive resets
 * both to 1.
 */
object UploadManager {
    @JvmField
    var depthScale = 1

    @JvmField
    var baseScale = 1
}
