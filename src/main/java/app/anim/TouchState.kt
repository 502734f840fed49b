package app.anim

/**
 * What a PinchImageView's touch handling is doing right now.
 */
enum class TouchState {
    NONE,
    DRAG,
    ZOOM,
    FLING,
    ANIMATE_ZOOM
}
