package app.camera

/**
 * Render state of one CameraPreview: rendering while the preview runs its frame loop, drawFrame
 * while the filtered frame is drawn (else the source frame is shown as it is), frameReady once
 * the filtered frame is up to date.
 */
class GlRenderer {
    @Volatile
    var rendering = false
    @Volatile
    var drawFrame = false
    @Volatile
    var frameReady = false
}
