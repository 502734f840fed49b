package camera

/**
 * One command for the render queue (GL2JNILib.commandQueue), taken by the renderer on its next
 * frame. type 3 starts the camera stream at width x height and fps for a view of viewWidth x
 * viewHeight, 13 closes the camera, 14 stops a recording.
 */
class RenderCommand {
    var type = 0
    var fps = 0
    var width = 0
    var height = 0
    var viewWidth = 0
    var viewHeight = 0
}
