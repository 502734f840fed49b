package app.anim

/**
 * Told the new value when a step gauge moves to another step.
 */
interface OnStepValuesChangeListener {
    fun onDepthChanged(depth: Int)
}
