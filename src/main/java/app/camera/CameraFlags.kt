package app.camera

/**
 * Process-wide camera state: recording is true while the renderer writes a video.
 */
object CameraFlags {
    @Volatile
    var recording = false
}
