package app.camera

/**
 * A frame-driving loop run by DispatchRunnable: while running it advances by one step and hands
 * the current frame of trackIndex to its renderer; released stops the rendering.
 */
abstract class FrameLoop {
    @Volatile
    var running = false
    @Volatile
    var released = false
    @Volatile
    var frame: Any? = null
    @Volatile
    var trackIndex = -1
    var renderer: Renderer? = null

    abstract fun advance(last: Boolean)

    class State {
        var index = 0
    }

    interface Renderer {
        val state: State
        fun render(last: Boolean, frame: Any?)
    }
}
